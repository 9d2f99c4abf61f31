package com.quanerex.android.melidata.experiments;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ExperimentSearchModel {

    @com.google.gson.annotations.SerializedName("results")
    private List<ExperimentSeachResultModel> mResults;

    /**
     * CAUTION. This method will not return actual meaningful data
     * if there is more than one [results] item
     */
    public final Variant findVariant(String expName) {
        if (mResults.size() != 1) {
            return null;
        }
        return mResults.get(0).getVariant(expName);
    }
}
