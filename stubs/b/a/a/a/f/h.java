// Stand-in for the messaging service's task (the service cannot be had here): it is complete when
// it is made, with a result or an exception.
package b.a.a.a.f;

public final class h<TResult> {

	private final TResult result;
	private final Exception exception;

	public h(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/** Whether the task succeeded. */
	public boolean e() {
		return exception == null;
	}

	/** The task's exception, or null. */
	public Exception a() {
		return exception;
	}

	/** Hands the completed task to the listener. */
	public h<TResult> addOnCompleteListener(c<TResult> listener) {
		listener.a(this);
		return this;
	}
}
