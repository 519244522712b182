// Stand-in for the fitness service's pending result (the service cannot be had here): the
// result is known when it is made.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class PendingResult {

	private final Status status;

	public PendingResult(Status status) {
		this.status = status;
	}

	/** Waits at most the given time for the status. */
	public Status await(long time, TimeUnit unit) {
		return status;
	}
}
