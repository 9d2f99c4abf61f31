package com.quanerex.android.melidata.experiments;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * One experiment found by the experiments search: its name and the variant assigned to it.
 */
@Model
public class ExperimentSeachResultModel {

    @com.google.gson.annotations.SerializedName("name")
    private String name;

    @com.google.gson.annotations.SerializedName("variant")
    private Variant variant;

    /**
     * The variant when this result is the experiment named expName, else null.
     */
    public final Variant getVariant(String expName) {
        return expName != null && expName.equals(name) ? variant : null;
    }
}
