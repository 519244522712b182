// Stand-in for the fitness service's entry points (the service cannot be had here).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {

	public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");

	public static final HistoryApi HistoryApi = new HistoryApi();
}
