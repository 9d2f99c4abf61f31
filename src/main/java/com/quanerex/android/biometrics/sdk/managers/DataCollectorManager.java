/*
 * Runs a configurable set of data collectors for one Track on a single background thread. The
 * singleton is built once from the first config it is given. Callers call stop to cancel the
 * previous collectors, then setup to rebuild the list for a new track and view scope, then execute
 * to submit them, then waitExecution to block until they finish or five seconds pass. The
 * collector list and the track are shared across these calls, so they must follow that order.
 */
package com.quanerex.android.biometrics.sdk.managers;

import android.content.Context;
import android.view.ViewGroup;

import com.quanerex.android.biometrics.sdk.collectors.AccelerometerDataCollector;
import com.quanerex.android.biometrics.sdk.collectors.BasicDataCollector;
import com.quanerex.android.biometrics.sdk.collectors.GestureDataCollector;
import com.quanerex.android.biometrics.sdk.collectors.KeyboardDataCollector;
import com.quanerex.android.biometrics.sdk.collectors.SpecialDataCollector;
import com.quanerex.android.biometrics.sdk.configuration.SdkConfig;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.interfaces.Cancelable;
import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Manages the execution of the different collectors:
 * - Initialize
 * - Load basic data
 * - Add collectors
 * - Execute
 */
public final class DataCollectorManager implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Rebuilt by every setup call; stop casts each entry to Cancelable, so every collector added
     * here must implement it.
     */
    private final List<Callable<Track>> collectors;

    /**
     * Stays null when the manager is built with a null config, which makes execute and
     * waitExecution return at once.
     */
    private ExecutorService customExecutor;

    private SdkConfig config;

    /**
     * Set on the first getInstance call; later calls return it and ignore their config argument.
     */
    public static DataCollectorManager instance;

    private Track track;

    public DataCollectorManager(final SdkConfig config) {
        collectors = new ArrayList<>();
        // A null config gets a default SdkConfig but no executor, so this instance never runs
        // collectors.
        if (config == null) {
            this.config = new SdkConfig();
        } else {
            this.config = config;

            try {
                customExecutor = Executors.newSingleThreadExecutor();
            } catch (final Exception e) {
                Log2.report(this);
            }
        }
    }

    public static DataCollectorManager getInstance(final SdkConfig config) {
        if (instance == null) {
            instance = new DataCollectorManager(config);
        }
        return instance;
    }

    public void execute(final Context context) {
        if (customExecutor == null) {
            return;
        }

        // The special collector runs synchronously on the calling thread and fills the current
        // track before any queued collector starts.
        if (config.shouldProcessSpecial()) {
            new SpecialDataCollector().completeData(context, track);
        }

        try {
            for (final Callable<Track> collector : collectors) {
                // Results are not kept; the collectors write into the shared track instead.
                customExecutor.submit(collector);
            }
        } catch (final Exception e) {
            Log2.e(this);
        }
    }

    /**
     * Any null argument leaves the previous track and collector list untouched.
     */
    public void setup(final Context context, final ViewGroup scope, final Track track) {
        if (config == null || context == null || scope == null || track == null) {
            return;
        }

        this.track = track;
        collectors.clear();

        // Basic data is gathered only once per track; an initialized track skips it.
        if (!track.isInitialized()) {
            collectors.add(new BasicDataCollector(context, track));
        }

        if (config.shouldProcessAccelerometer()) {
            collectors.add(new AccelerometerDataCollector(context, this.track));
        }

        if (config.shouldProcessGestures()) {
            collectors.add(new GestureDataCollector(scope, this.track));
        }

        if (config.shouldProcessKeyboard()) {
            collectors.add(new KeyboardDataCollector(this.track, scope, config.getIgnoreFields()));
        }
    }

    /**
     * Cancels all registered collectors
     */
    public void stop() {
        if (collectors == null) {
            return;
        }

        for (final Callable<Track> collector : collectors) {
            if (collector == null) {
                continue;
            }
            // Throws ClassCastException if a collector does not implement Cancelable.
            final Cancelable cancelable = (Cancelable) collector;
            cancelable.doCancel();
        }
    }

    public void waitExecution() {
        if (customExecutor == null) {
            return;
        }
        try {
            // The executor has one thread and runs tasks in submission order, so this empty task
            // finishes only after every collector submitted before it. Waiting on it therefore
            // waits for all of them, for at most 5 seconds.
            customExecutor.submit(new Callable<Track>() {
                @Override
                public Track call() {
                    return null;
                }
            }).get(5L, TimeUnit.SECONDS);
        } catch (final InterruptedException e) {
            Log2.e(this);
        } catch (final ExecutionException | TimeoutException e) {
            // Timed out or failed; return as before.
        }
    }
}
