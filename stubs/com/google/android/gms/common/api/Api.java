// Stand-in for the fitness service's API key (the service cannot be had here).
package com.google.android.gms.common.api;

public final class Api {

	final String name;

	public Api(String name) {
		this.name = name;
	}
}
