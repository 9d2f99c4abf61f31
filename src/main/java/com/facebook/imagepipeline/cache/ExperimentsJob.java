package com.facebook.imagepipeline.cache;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.experiments.Assignments;
import com.quanerex.android.melidata.experiments.Experiment;
import com.quanerex.android.melidata.experiments.ExperimentSearchModel;
import com.quanerex.android.melidata.experiments.ExperimentsForceManagerFacade;
import com.quanerex.android.melidata.experiments.ExperimentsManager;
import com.quanerex.android.melidata.experiments.Variant;

import java.util.HashMap;
import java.util.List;

/**
 * Melidata's experiments jobs, merged into one class; the constructor picks the role, and each
 * runs on the experiments manager's single-thread executor.
 * <ul>
 * <li>{@code ExperimentsJob(manager)} (kind 0): the assignments call. It asks the experiments API for the
 * device's assignments page by page (the manager's default limit per page, until the paging's
 * total), stores them in the manager's cache, records the refresh and the parameters it was made
 * with, so a later call with the same site, business, device and version reuses the cache.</li>
 * <li>{@code ExperimentsJob(facade, name, variantId, 1)}: forces the experiment {@code name} to the variant
 * {@code variantId} (the experiments force screen): the search API gives that variant's
 * configuration when it knows it, else the variant is forced without one.</li>
 * </ul>
 */
public final class ExperimentsJob implements Runnable {

    public final int kind;
    public final ExperimentsManager manager;
    public final String name;
    public final String value;

    public ExperimentsJob(final ExperimentsManager manager) {
        this.kind = 0;
        this.manager = manager;
        this.name = null;
        this.value = null;
    }

    public ExperimentsJob(final ExperimentsManager manager, final String name, final String value, final int kind) {
        this.kind = kind;
        this.manager = manager;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                loadAssignments();
            } else {
                forceExperiment();
            }
        } catch (RuntimeException e) {
            CrashReporter.reportWithContext("Experiment", kind == 0 ? "assignments" : name,
                    new TrackableException("Melidata's experiments API call failed", e));
        }
    }

    private void loadAssignments() {
        final MelidataCore core = MelidataCore.INSTANCE;
        final d config = core.config;
        final String deviceId = core.getDeviceId();
        final String siteId = config == null || config.q() == null ? "" : config.q();
        final String businessId = config == null ? "" : config.r();
        // The same application name and version matchesParams compares against.
        final String appName = "tortadex";
        final String appVersion = "8.1.0";
        final String lastUpdated = manager.getLastUpdated();
        final int limit = manager.defaultLimit;
        int offset = 0;
        Integer total;
        do {
            final Assignments assignments = manager.experimentsApi.getAssignments(deviceId, "android", siteId,
                    businessId, appVersion, "true", lastUpdated, null, offset, limit, manager.sdkVersion);
            if (assignments == null) {
                return;
            }
            final List<Experiment> results = assignments.getResults();
            if (results != null) {
                manager.cache.loadExperiments(results);
            }
            total = assignments.getPaging() == null ? null : assignments.getPaging().getTotal();
            offset += limit;
        } while (total != null && offset < total);
        ExperimentsManager.requestCount++;
        manager.cache.markRefreshed();
        manager.saveParams(siteId, businessId, appName, deviceId, appVersion);
    }

    private void forceExperiment() {
        Variant variant = null;
        final ExperimentSearchModel search = manager.experimentsApi.searchExperiments(name, "true");
        if (search != null) {
            final Variant found = search.findVariant(name);
            if (found != null && value != null && value.equals(found.getId())) {
                variant = found;
            }
        }
        if (variant == null) {
            variant = new Variant(value, new HashMap<>());
        }
        ((ExperimentsForceManagerFacade) manager).forcedExperiments.put(name, new Experiment(name, variant, null));
    }
}
