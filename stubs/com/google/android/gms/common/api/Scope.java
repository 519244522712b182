// Stand-in for the sign-in scope of the fitness service (it cannot be had here).
package com.google.android.gms.common.api;

public final class Scope {

	final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}
