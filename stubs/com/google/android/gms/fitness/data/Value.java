// Stand-in for a field value of the fitness service's data points (the service cannot be had here).
package com.google.android.gms.fitness.data;

public final class Value {

	public String activity;

	/** Sets the value to an activity name. */
	public void setActivity(String activity) {
		this.activity = activity;
	}
}
