// Stand-in for the fitness service's result status (the service cannot be had here).
package com.google.android.gms.common.api;

public final class Status {

	public static final int SUCCESS = 0;
	public static final int NOT_CONNECTED = 4;

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	/** Whether the call succeeded. */
	public boolean isSuccess() {
		return code == SUCCESS;
	}
}
