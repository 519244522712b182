// Stand-in for the fitness service's data fields (the service cannot be had here).
package com.google.android.gms.fitness.data;

public final class Field {

	/** The activity of a segment. */
	public static final Field FIELD_ACTIVITY = new Field("activity");

	public final String name;

	private Field(String name) {
		this.name = name;
	}
}
