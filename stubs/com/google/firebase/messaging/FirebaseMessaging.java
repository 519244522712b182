// Stand-in for the messaging service (it cannot be had here): topic subscriptions are kept in
// memory.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public final Set<String> topics = new LinkedHashSet<>();

	/** The messaging instance. */
	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/** Subscribes to a topic. */
	public synchronized void subscribeToTopic(String topic) {
		topics.add(topic);
	}
}
