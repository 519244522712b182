// Stand-in for the fitness service's history API (the service cannot be had here): an insert on a
// connected client keeps the data set in memory and answers success.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public final class HistoryApi {

	/** The history of inserted data. */
	public final List<DataSet> inserted = new ArrayList<>();

	/** Inserts a data set through a connected client. */
	public synchronized PendingResult insertData(GoogleApiClient client, DataSet dataSet) {
		if (!client.isConnected()) {
			return new PendingResult(new Status(Status.NOT_CONNECTED));
		}
		inserted.add(dataSet);
		return new PendingResult(new Status(Status.SUCCESS));
	}
}
