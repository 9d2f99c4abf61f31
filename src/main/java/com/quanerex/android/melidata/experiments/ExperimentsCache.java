/*
 * Keeps experiments in a map keyed by name and, when preservation is on, mirrors each variant as
 * JSON in local storage. getExperiment looks in memory, then storage, and otherwise returns a
 * DEFAULT fallback tagged with the reason, so it never returns null. loadExperiments fills the map
 * and persists the greatest last-updated string under "last_updated". isRefreshDue and
 * markRefreshed share lastRefreshed, lazily read from and written to "refresh_last_updated".
 */
package com.quanerex.android.melidata.experiments;

import android.os.Bundle;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry;
import com.quanerex.android.melidata.MelidataDefaults;
import com.quanerex.android.melidata.TrackUtils;
import com.quanerex.android.melidata.storage.ExperimentPreserveManager;
import com.quanerex.android.melidata.storage.MelidataStorageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings({"PMD.GodClass", "PMD.ConstructorCallsOverridableMethod"})
public final class ExperimentsCache {

    // Static like the two settings below, so it applies to every cache; ExperimentsManager
    // refreshes once lastLoaded is older than this many milliseconds.
    public static long expirationTime = MelidataDefaults.experimentsExpirationTime;

    // Minimum milliseconds between refreshes, measured from lastRefreshed by isRefreshDue.
    public static long refreshInterval = MelidataDefaults.experimentsRefreshInterval;

    // When false, loadExperiments stores no experiments and getExperiment never reads storage on a
    // miss.
    public static boolean preserveEnabled = MelidataDefaults.preserveExperiments;

    public final ExperimentPreserveManager preserveManager;

    // Set at the end of every loadExperiments call, including the empty load done by the
    // constructor.
    public Date lastLoaded;

    // Null until isRefreshDue reads it from storage or markRefreshed sets it.
    public Date lastRefreshed;

    public String latestUpdate;

    public HashMap experiments;

    public ExperimentsCache(Iterable<Experiment> experiments, ExperimentPreserveManager preserveManager) {
        this.preserveManager = preserveManager;
        this.experiments = new HashMap<String, Experiment>();
        // Runs after the map is created because it writes into it; even an empty iterable sets
        // lastLoaded to now.
        loadExperiments(experiments);
    }

    /**
     * Get experiment data from the cache, will load it
     * from local storage if it doesn't exist in memory.
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    public final Experiment getExperiment(String expName) {
        if (this.experiments == null) {
            return Experiment.createFallback("experiment_dump");
        }

        Experiment loadedExp = null;

        Experiment result = (Experiment) this.experiments.get(expName);

        if (result != null) {
            return result;
        } else if (ExperimentsCache.preserveEnabled) {
            // A storage hit is not put back into the map, so each later miss for this name reads
            // storage again.
            String dbVariant = MelidataStorageManager.getExperimentVariantFromStorage(this.preserveManager.context, expName);
            if (dbVariant != null) {
                String dbType = MelidataStorageManager.getExperimentTypeFromStorage(this.preserveManager.context, expName);
                try {
                    Variant variant = this.preserveManager.gson.fromJson(dbVariant, Variant.class);
                    loadedExp = new Experiment(expName, variant, null, dbType);
                    // Uses the preserve manager's cacheDuration rather than expirationTime; an
                    // expired entry is deleted from storage before falling back.
                    if (loadedExp.isExpired(ExperimentPreserveManager.cacheDuration)) {
                        MelidataStorageManager.deleteExperiment(this.preserveManager.context, expName);
                        loadedExp = null;
                    } else {
                        loadedExp.setContextRetrieve("local_storage");
                    }
                } catch (Exception e) {
                    // A variant that fails to parse is reported and deleted, and the lookup falls
                    // back to "irretrievable".
                    loadedExp = null;
                    CrashReporter.reportWithContext("Experiment", expName, new TrackableException("Cannot get Melidata's experiment from storage", e));
                    MelidataStorageManager.deleteExperiment(this.preserveManager.context, expName);
                }
            }
        }

        if (loadedExp == null) {
            loadedExp = Experiment.createFallback("irretrievable");
        }

        return loadedExp;
    }

    public final boolean isRefreshDue() {
        // The first call reads the persisted timestamp; an empty value or a ParseException leaves
        // lastRefreshed null, which makes a refresh due.
        if (this.lastRefreshed == null) {
            String lastRefreshedString = MelidataStorageManager.retrieveFromLocalStorage(this.preserveManager.context, "refresh_last_updated");
            boolean isEmpty = lastRefreshedString.equals("");
            Date date = null;
            if (!isEmpty) {
                SimpleDateFormat dateFormat = TrackUtils.dateFormat;
                // SimpleDateFormat is not thread-safe, so the shared formatter is used while
                // holding the TrackUtils.class lock.
                synchronized (TrackUtils.class) {
                    try {
                        date = TrackUtils.dateFormat.parse(lastRefreshedString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.lastRefreshed = date;
        }
        // With lastRefreshed at 1000 ms and refreshInterval 500, a refresh is due once the clock
        // passes 1500; a null date is looked up again on the next call.
        return this.lastRefreshed == null || (System.currentTimeMillis() > this.lastRefreshed.getTime() + ExperimentsCache.refreshInterval);
    }

    /**
     * Stores the given experiments in memory and, when preserving is enabled,
     * in local storage, keeping track of the latest update value.
     */
    public final void loadExperiments(Iterable<Experiment> experiments) {
        boolean featureFlaggingLoaded = false;
        for (Experiment experiment : experiments) {
            String experimentLastUpdate = experiment.getLastUpdated();

            // Keeps the larger value: with latestUpdate "B" and an incoming "A", compareTo is
            // positive and "B" stays; a null incoming value also keeps the running one, while a
            // still-null latestUpdate simply takes the incoming value.
            if (this.latestUpdate != null) {
                if (experimentLastUpdate != null) {
                    if (this.latestUpdate.compareTo(experimentLastUpdate) > 0) {
                        experimentLastUpdate = this.latestUpdate;
                    }
                } else {
                    experimentLastUpdate = this.latestUpdate;
                }
            }
            this.latestUpdate = experimentLastUpdate;

            experiment.setContextRetrieve("cache");
            // Stamped before the variant is serialized below; isExpired measures age from this
            // value.
            experiment.getVariant().setStoragedDate(new Date().getTime());
            // A duplicate name replaces the earlier entry, so the last one in the iterable wins.
            this.experiments.put(experiment.getName(), experiment);

            if (preserveEnabled) {
                MelidataStorageManager.preserveExperiment(preserveManager.context, experiment.getName(), experiment.getType(),
                        preserveManager.gson.toJson(experiment.getVariant()));
            }

            if (experiment.getType() != null && experiment.getType().toLowerCase().equals(ExperimentType.FEATURE_FLAGGING.toString())) {
                featureFlaggingLoaded = true;
            }
        }

        lastLoaded = new Date();
        if (latestUpdate != null) {
            MelidataStorageManager.preserveToLocalStorage(preserveManager.context, "last_updated", latestUpdate);
        }

        // The "flags_loaded" event is dispatched once per call, however many feature-flag
        // experiments were loaded.
        if (featureFlaggingLoaded) {
            Bundle bundle = new Bundle();
            bundle.putString("flags_key", "flags_loaded");
            DispatcherRegistry.dispatch("melidata", bundle);
        }
    }

    /**
     * Records the current time as the last refresh when a refresh is due.
     */
    public final void markRefreshed() {
        // Only writes when a refresh is due, so repeated calls within refreshInterval leave the
        // stored time unchanged.
        if (!isRefreshDue()) {
            return;
        }
        Date refreshDate = lastRefreshed = new Date();
        String formattedDate = TrackUtils.formatDate(refreshDate);
        // When formatDate returns null, the new time is kept in memory but not persisted.
        if (formattedDate != null) {
            MelidataStorageManager.preserveToLocalStorage(preserveManager.context, "refresh_last_updated", formattedDate);
        }
    }
}
