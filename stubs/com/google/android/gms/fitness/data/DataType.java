// Stand-in for the fitness service's data types (the service cannot be had here).
package com.google.android.gms.fitness.data;

public final class DataType {

	/** An activity segment: one activity over a time interval. */
	public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment");

	public final String name;

	private DataType(String name) {
		this.name = name;
	}
}
