// Stand-in for the messaging service's task completion listener (the service cannot be had here).
package b.a.a.a.f;

public interface c<TResult> {

	/** Called when the task completes. */
	void a(h<TResult> task);
}
