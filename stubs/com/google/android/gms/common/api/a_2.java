// Stand-in for the fitness service's API key (the service cannot be had here).
package com.google.android.gms.common.api;

public final class a_2 {

	final String name;

	public a_2(String name) {
		this.name = name;
	}
}
