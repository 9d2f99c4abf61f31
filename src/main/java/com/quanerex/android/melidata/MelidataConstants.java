package com.quanerex.android.melidata;

import java.util.concurrent.TimeUnit;

/**
 * Lifetimes of what melidata keeps on the device.
 */
public final class MelidataConstants {

    /** How long experiments kept in local storage stay valid. */
    public static final long EXPERIMENTS_CACHE_DURATION = TimeUnit.DAYS.toMillis(7);

    /** How long a location fix is attached to tracks. */
    public static final Long LOCATION_TTL = TimeUnit.HOURS.toMillis(1);

    private MelidataConstants() {
    }
}
