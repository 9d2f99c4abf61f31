package com.quanerex.android.melidata;

import java.util.concurrent.TimeUnit;

/**
 * Starting values of the experiment settings; the "configuration" of a track response replaces
 * them (see TrackDispatcher).
 */
public final class MelidataDefaults {

    /** How long experiments held in memory stay valid. */
    public static final long experimentsExpirationTime = TimeUnit.HOURS.toMillis(2);

    /** How often the experiments are asked for again. */
    public static final long experimentsRefreshInterval = TimeUnit.MINUTES.toMillis(30);

    /** Whether experiments are also kept in local storage. */
    public static final boolean preserveExperiments = true;

    /** Time allowed to the experiments request. */
    public static final long experimentsTimeout = TimeUnit.SECONDS.toMillis(5);

    private MelidataDefaults() {
    }
}
