package com.quanerex.android.melidata.storage;

import android.content.Context;

import com.quanerex.android.login.LoginUtils;

public class UidManager {
    /**
     * Local fields
     */
    public final Context context;
    public static boolean uidsRequested = false;
    /** Set when the device id was forced from the experiments force screen. */
    public static boolean deviceIdForced = false;
    public final AppSetManager appSetManager;
    public final AdvertisingManager advertisingManager;

    /**
     * Contructors
     */
    public UidManager(Context context) {
        this.appSetManager = new AppSetManager(context);
        this.advertisingManager = new AdvertisingManager(context);
        this.context = context;
    }

    /**
     * Public methods
     */

    /**
     * Requests the uids once per process when no device id is stored yet.
     */
    public final void initialize() {
        if (!uidsRequested && MelidataStorageManager.getDeviceId(context) == null) {
            uidsRequested = true;
            fetchUids();
        }
    }

    public final void fetchUids() {
        AppSetManager appSetManager = this.appSetManager;
        // A failure to start the app set thread is only logged, so the advertising id fetch still
        // runs.
        try {
            new Thread(new com.google.firebase.perf.metrics.KindRunnable(appSetManager, 12)).start();
        } catch (Exception e) {
            LoginUtils.logError(e.getMessage());
        }

        // The flag keeps a second retry chain from starting; AdvertisingIdTask clears it when it
        // succeeds or stops.
        if (!advertisingManager.fetching) {
            advertisingManager.fetching = true;

            AdvertisingManager.fetchAdvertisingId(advertisingManager, 1);
        }
    }
}
