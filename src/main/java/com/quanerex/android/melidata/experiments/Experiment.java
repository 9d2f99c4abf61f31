/*
 * Models one experiment assignment: name, chosen variant, last-updated string and type come from
 * JSON, while contextRetrieve is set locally to record where it was read from, such as "cache",
 * "local_storage" or a fallback reason. createFallback builds a DEFAULT experiment whose variant
 * has no configuration and a storage date of 0.
 */
package com.quanerex.android.melidata.experiments;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Date;

@Model
public class Experiment {

    public static final String MELIDATA_DEFAULT = "DEFAULT";

    @com.google.gson.annotations.SerializedName("name")
    private String mName;

    @com.google.gson.annotations.SerializedName("variant")
    private Variant mVariant;

    @com.google.gson.annotations.SerializedName("last_updated")
    private String mLastUpdated;

    @com.google.gson.annotations.SerializedName("type")
    private String mType;

    private String contextRetrieve;
    /**
     * Expired once more than j milliseconds have passed since the variant's storage date; with a
     * date of 1000 and j of 3000, it expires when the clock passes 4000.
     */
    public final boolean isExpired(long j) {
        Variant variant = this.mVariant;
        return (new Date()).getTime() - variant.getStoragedDate() > j;
    }

    public Experiment() {
    }

    public Experiment(String str, Variant variant, String str2, String str3) {
        this.mName = str;
        this.mVariant = variant;
        this.mLastUpdated = str2;
        this.mType = str3;
    }

    /**
     * Argument order differs from the four-argument form: str2 is the context, str3 the
     * last-updated value and str4 the type.
     */
    public Experiment(String str, Variant variant, String str2, String str3, String str4) {
        this(str, variant, str3, str4);
        this.contextRetrieve = str2;
    }

    /**
     * Leaves last-updated null and sets the type to "classic".
     */
    public Experiment(String str, Variant variant, String str2) {
        this(str, variant, str2, null, ExperimentType.CLASSIC.toString());
    }

    public static Experiment createFallback(String str) {
        return new Experiment(MELIDATA_DEFAULT, new Variant(MELIDATA_DEFAULT, null, 0L), str);
    }

    public final String getContextRetrieve() {
        return this.contextRetrieve;
    }

    public final String getLastUpdated() {
        return this.mLastUpdated;
    }

    public final String getName() {
        return this.mName;
    }

    public final String getType() {
        return this.mType;
    }

    public final Variant getVariant() {
        return this.mVariant;
    }

    public final void setContextRetrieve(String str) {
        this.contextRetrieve = str;
    }
}
