/*
 * Holds the total and limit counts that Gson maps from a page's "total" and "limit" fields; only
 * the total has a getter.
 */
package com.quanerex.android.melidata.experiments;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Paging {
    @com.google.gson.annotations.SerializedName("total")
    private final Integer mTotal;

    @com.google.gson.annotations.SerializedName("limit")
    private final Integer mLimit;

    public Paging(Integer num, Integer num2) {
        this.mTotal = num;
        this.mLimit = num2;
    }

    public final Integer getTotal() {
        return this.mTotal;
    }
}
