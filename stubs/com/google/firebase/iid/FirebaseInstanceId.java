// Stand-in for the messaging service's instance id (the service cannot be had here): the id is made
// on this device.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private final String id = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/** The instance id, as a completed task. */
	public Task<InstanceIdResult> getInstanceId() {
		return Tasks.forResult(new InstanceIdResult(id));
	}
}
