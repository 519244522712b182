// Stand-in for the fitness service's API client (it cannot be had here): connecting always
// succeeds and calls the connection callbacks at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class f {

	private final List<b_2> connectionCallbacks;
	private boolean connected;

	f(List<b_2> connectionCallbacks) {
		this.connectionCallbacks = connectionCallbacks;
	}

	/** Connects and tells each connection callback. */
	public void c() {
		connected = true;
		for (b_2 callback : connectionCallbacks) {
			callback.c((Bundle) null);
		}
	}

	/** Disconnects. */
	public void d() {
		connected = false;
	}

	/** Whether the client is connected. */
	public boolean h() {
		return connected;
	}

	/** Whether a connection is under way; connecting here finishes at once. */
	public boolean i() {
		return false;
	}

	/** The connection callbacks. */
	public interface b_2 {
		void c(Bundle connectionHint);

		void c(int cause);
	}

	/** The connection failure callback. */
	public interface c_2 {
		void a(com.google.android.gms.common.ConnectionResult result);
	}

	/** The client builder. Here the API and scope choose nothing, and connecting never fails. */
	public static class a_2 {
		private final List<b_2> connectionCallbacks = new ArrayList<>();

		public a_2(Context context) {
		}

		public a_2 a(com.google.android.gms.common.api.a_2 api) {
			return this;
		}

		public a_2 a(Scope scope) {
			return this;
		}

		public a_2 a(b_2 callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public a_2 a(c_2 callback) {
			return this;
		}

		public f a() {
			return new f(connectionCallbacks);
		}
	}
}
