/*
 * Holds one page of experiment assignments as Gson maps it: the results list, the paging counts
 * and a cache version string, all fixed at construction.
 */
package com.quanerex.android.melidata.experiments;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Assignments {
    @com.google.gson.annotations.SerializedName("results")
    private final List<Experiment> mResults;

    @com.google.gson.annotations.SerializedName("paging")
    private final Paging mPaging;

    @com.google.gson.annotations.SerializedName("cache_version")
    private final String mCacheVersion;

    public Assignments(Paging paging, List<Experiment> list, String str) {
        this.mPaging = paging;
        this.mResults = list;
        this.mCacheVersion = str;
    }

    public final String getCacheVersion() {
        return this.mCacheVersion;
    }

    public final List getResults() {
        return this.mResults;
    }

    public final Paging getPaging() {
        return this.mPaging;
    }

    /**
     * compareTo returns 0 only for equal strings, so "v1" matches only "v1"; the cache version
     * must be set before this is called.
     */
    public final boolean matchesCacheVersion(String str) {
        return this.mCacheVersion.compareTo(str) == 0;
    }
}
