// Stand-in for the fitness service's history API (the service cannot be had here): an insert on a
// connected client keeps the data set in memory and answers success.
package bundled.fitness.api.history.client;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.f;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public final class FitnessApis {

	public static final a_2 HISTORY_API = new a_2("Fitness.HISTORY_API");

	public static final History HISTORY = new History();

	/** The history of inserted data. */
	public static final class History {

		public final List<DataSet> inserted = new ArrayList<>();

		/** Inserts a data set through a connected client. */
		public synchronized PendingResult a(f client, DataSet dataSet) {
			if (!client.h()) {
				return new PendingResult(new Status(Status.NOT_CONNECTED));
			}
			inserted.add(dataSet);
			return new PendingResult(new Status(Status.SUCCESS));
		}
	}
}
