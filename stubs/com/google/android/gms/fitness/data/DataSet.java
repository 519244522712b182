// Stand-in for the fitness service's data set (the service cannot be had here).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {

	public final DataSource dataSource;
	public final List<DataPoint> points = new ArrayList<>();

	private DataSet(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/** A new, empty set of the source. */
	public static DataSet create(DataSource dataSource) {
		return new DataSet(dataSource);
	}

	/** Adds a point. */
	public void add(DataPoint point) {
		points.add(point);
	}
}
