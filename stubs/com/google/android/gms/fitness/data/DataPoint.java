// Stand-in for the fitness service's data point (the service cannot be had here).
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

	public final DataSource dataSource;
	public final Map<Field, Value> values = new HashMap<>();
	public long startMillis;
	public long endMillis;

	private DataPoint(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/** A new, empty point of the source. */
	public static DataPoint create(DataSource dataSource) {
		return new DataPoint(dataSource);
	}

	/** Sets the point's time interval. */
	public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
		startMillis = unit.toMillis(start);
		endMillis = unit.toMillis(end);
		return this;
	}

	/** The value of a field, made on first use. */
	public Value getValue(Field field) {
		if (!values.containsKey(field)) {
			values.put(field, new Value());
		}
		return values.get(field);
	}
}
