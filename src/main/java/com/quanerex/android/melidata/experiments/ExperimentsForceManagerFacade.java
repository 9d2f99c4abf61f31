/*
 * Subclass of ExperimentsManager that answers from its forcedExperiments map before using the
 * normal lookup.
 */
package com.quanerex.android.melidata.experiments;

import android.content.Context;

import java.util.HashMap;

@SuppressWarnings({"PMD.LongVariable", "PMD.AvoidCatchingGenericException"})
public class ExperimentsForceManagerFacade extends ExperimentsManager {

    public final HashMap forcedExperiments = new HashMap<String, Experiment>();

    public ExperimentsForceManagerFacade(final Context context) {
        super(context);
    }

    @Override
    public final Experiment getExperiment(String expName) {
        // A missing name, or one mapped to null, takes the parent path, which may trigger a
        // background refresh.
        if (forcedExperiments.get(expName) == null) {
            return super.getExperiment(expName);
        }
        return (Experiment) forcedExperiments.get(expName);
    }
}
