// Stand-in for the messaging service (it cannot be had here): topic subscriptions are kept in
// memory.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class a {

	private static final a INSTANCE = new a();

	public final Set<String> topics = new LinkedHashSet<>();

	/** The messaging instance. */
	public static a a() {
		return INSTANCE;
	}

	/** Subscribes to a topic. */
	public synchronized void a(String topic) {
		topics.add(topic);
	}
}
