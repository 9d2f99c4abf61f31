/*
 * Holds the context, the last advertising id and a fetching flag that AdvertisingIdTask updates;
 * fetchAdvertisingId runs one task attempt on its own single-thread executor.
 */
package com.quanerex.android.melidata.storage;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdvertisingManager {
    public Context context;
    public String advertisingId;
    public boolean fetching;

    // Constructors
    public AdvertisingManager(Context context) {
        this.context = context;
        fetching = false;
    }

    /**
     * Public methods
     */
    public static void fetchAdvertisingId(final AdvertisingManager manager, final int fetchAttempts){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new AdvertisingIdTask(manager, fetchAttempts));
        // shutdown still runs the queued task but accepts no new ones, so the thread ends after
        // this attempt and each retry builds a new executor.
        executor.shutdown();
    }
}
