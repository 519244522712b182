// Stand-in for the messaging service's instance id result (the service cannot be had here).
package com.google.firebase.iid;

public final class InstanceIdResult {

	public final String id;

	InstanceIdResult(String id) {
		this.id = id;
	}
}
