package com.quanerex.android.melidata;

import android.content.Context;

import com.quanerex.android.melidata.experiments.Experiment;
import com.quanerex.android.melidata.experiments.ExperimentsManager;
import com.quanerex.android.melidata.experiments.Variant;

/**
 * The experiments manager.
 */
public class MeliDataExperiments {

    public static final MeliDataExperiments instance = new MeliDataExperiments();
    public ExperimentsManager experimentsManager;

    /**
     * The manager is built once, with the first context. Later calls reuse it and only trigger the
     * API call if one is not already running.
     */
    public void start(Context applicationContext) {
        if (experimentsManager == null) {
            experimentsManager = new ExperimentsManager(applicationContext);
        }
        experimentsManager.triggerAPICallIfNotRunning();
    }

    /**
     * Get the {@link Variant} associated with the experiment identified with experimentKey.
     *
     * @param meliDataTrackBuilder - The {@link TrackBuilder} which will have the experiment attached.
     * @param experimentKey        - The experiment key.
     * @return The associated {@link Variant}.
     */
    public final Variant getVariant(TrackBuilder meliDataTrackBuilder, String experimentKey) {
        // start must run first, since experimentsManager is only set there. The experiment is
        // attached to the builder before its variant is read.
        Experiment experiment = experimentsManager.getExperiment(experimentKey);

        if (meliDataTrackBuilder != null) {
            meliDataTrackBuilder.addExperiment(experimentKey, experiment, experimentsManager.cache.lastLoaded);
        }
        return experiment.getVariant();
    }
}
