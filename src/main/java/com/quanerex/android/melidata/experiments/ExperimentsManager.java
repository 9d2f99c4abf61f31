/*
 * Serves experiment lookups from an ExperimentsCache and, when the cache is stale or the saved
 * params differ from the current ones, submits an ExperimentsJob on a shared single-thread
 * executor. The params string is saved by saveParams, restored from local storage in the
 * constructor and rebuilt by matchesParams from MelidataCore in the same dash-joined format, so
 * both must keep that format. getLastUpdated gives a value only while params match and no refresh
 * is due.
 */
package com.quanerex.android.melidata.experiments;

import android.content.Context;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.MelidataDefaults;
import com.quanerex.android.melidata.storage.ExperimentPreserveManager;
import com.quanerex.android.melidata.storage.MelidataStorageManager;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.BusAdapterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("PMD.TooManyMethods")
public class ExperimentsManager {

    public ExperimentsCache cache;
    /**
     * Static, so every manager and the force activity queue their jobs on this one thread in
     * submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until saveParams runs or a non-empty stored value is restored, so matchesParams fails
     * until then.
     */
    public String experimentParams;
    /**
     * Last submitted job; triggerAPICallIfNotRunning skips submitting while it is unfinished.
     */
    public Future apiCallFuture;
    public String sdkVersion;
    public Integer defaultLimit;
    public String siteKey;
    public ExperimentsApi experimentsApi;
    public static int requestCount;
    public final ArrayList listeners;
    public ExperimentPreserveManager preserveManager;

    public ExperimentsManager(Context context) {
        long experimentsTimeoutMs = MelidataDefaults.experimentsTimeout;
        sdkVersion = "";
        defaultLimit = 50;
        siteKey = "";
        RestClientBuilder builder = RestClient.newBuilder("https://api.marketplace.example/");
        builder.addAdapter(new BusAdapterFactory());
        experimentsApi = builder.create(ExperimentsApi.class);
        listeners = new ArrayList<>();
        listeners.add(new com.facebook.imagepipeline.cache.ExperimentsJob(this));
        preserveManager = new ExperimentPreserveManager(context);
        // The empty load sets lastLoaded to now, so the first refresh then depends only on expiry
        // and params.
        cache = new ExperimentsCache(Collections.emptyList(), this.preserveManager);
        sdkVersion = "17.4.0";
        String experimentsParams = MelidataStorageManager.retrieveFromLocalStorage(preserveManager.context, "experiment_params");
        experimentParams = experimentsParams.equals("") ? null : experimentsParams;
    }

    /**
     * Get the value of an experiment from the cache.
     * If the cache is stale or the stored params no longer match,
     * a background refresh of the experiments is triggered.
     */
    @SuppressWarnings("PMD.AvoidCatchingThrowable")
    public Experiment getExperiment(String expName) {
        // With lastLoaded at T and expirationTime E, any lookup after T+E submits a job; the
        // lookup itself still answers from the current cache without waiting.
        boolean forceRefresh = cache == null
                || cache.lastLoaded == null
                || System.currentTimeMillis() > cache.lastLoaded.getTime() + ExperimentsCache.expirationTime
                || !matchesParams();
        if (forceRefresh) {
            triggerAPICallIfNotRunning();
        }
        try {
            return cache.getExperiment(expName);
        } catch (Throwable th) {
            CrashReporter.reportWithContext("Experiment", expName, new TrackableException("Cannot get Melidata's experiment", th));
            return Experiment.createFallback("error");
        }
    }

    /**
     * Returns the last updated value of the experiments, or null when the params
     * changed or a refresh is due.
     */
    public final String getLastUpdated() {
        if (!matchesParams()) {
            return null;
        }
        // isRefreshDue may load lastRefreshed from storage as a side effect.
        ExperimentsCache cache = this.cache;
        if (cache.isRefreshDue()) {
            return null;
        }
        if (cache.latestUpdate != null) {
            return cache.latestUpdate;
        }
        // When no load in this process produced a value, the one persisted by loadExperiments is
        // used.
        String storedLastUpdated = MelidataStorageManager.retrieveFromLocalStorage(cache.preserveManager.context, "last_updated");
        return storedLastUpdated.equals("") ? null : storedLastUpdated;
    }

    public final void saveParams(String siteId, String businessId, String appName, String deviceId, String appVersion) {
        // Must match the format built by matchesParams: "S","B","A","D","V" gives "S-B-A-D-V", and
        // a null argument appears as the text null.
        String params = String.format("%s-%s-%s-%s-%s", siteId, businessId, appName, deviceId, appVersion);
        experimentParams = params;
        if (params != null) {
            MelidataStorageManager.preserveToLocalStorage(preserveManager.context, "experiment_params", params);
        }
    }

    /**
     * Submits the experiments API call unless one is already running.
     */
    @SuppressWarnings("PMD")
    public final void triggerAPICallIfNotRunning() {
        try {
            // A null or finished future lets a new job start, so this manager keeps at most one
            // job queued or running.
            if (apiCallFuture == null || apiCallFuture.isDone()) {
                apiCallFuture = executor.submit(new com.facebook.imagepipeline.cache.ExperimentsJob(this));
            }
        } catch (Throwable th) {
            // A submission failure, such as a rejected task, is reported instead of thrown.
            CrashReporter.reportWithContext("Experiment", "triggerAPICallIfNotRunning", new TrackableException("Melidata's experiments API call failed", th));
        }
    }

    public final boolean matchesParams() {
        MelidataCore meliData = MelidataCore.INSTANCE;
        String deviceId = meliData.getDeviceId();
        d config = meliData.config;
        String siteId = "";
        String businessId;
        String appName;
        String appVersion;
        // Without a config every part but the device id is empty, so device X gives "---X-".
        if (config == null) {
            businessId = "";
            appName = "";
            appVersion = "";
        } else {
            String str = config.q();
            if (str != null) {
                siteId = str;
            }
            businessId = config.r();
            appName = "tortadex";
            appVersion = "8.1.0";
        }
        String experimentParams = String.format("%s-%s-%s-%s-%s", siteId, businessId, appName, deviceId, appVersion);
        // Only an exact match with the saved string counts; a null saved value never matches.
        return this.experimentParams != null && this.experimentParams.equals(experimentParams);
    }
}
