/*
 * Holds a variant id and its configuration map as mapped by Gson, plus storagedDate, the
 * millisecond time that Experiment.isExpired measures age from.
 */
package com.quanerex.android.melidata.experiments;


import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Date;
import java.util.Map;

@Model
public class Variant {

    @com.google.gson.annotations.SerializedName("id")
    private final String mId;

    @com.google.gson.annotations.SerializedName("configuration")
    private final Map<String, Object> mValues;

    /**
     * Has no SerializedName; loadExperiments resets it to the load time.
     */
    private long storagedDate;

    public Variant(String str, Map<String, Object> map) {
        this.storagedDate = (new Date()).getTime();
        this.mId = str;
        this.mValues = map;
    }

    /**
     * Returns obj when the map is null or the key is absent or maps to null; a ClassCastException
     * from the lookup is reported and also yields obj.
     */
    public final Object getValue(String str, Object obj) {
        if (this.mValues == null) {
            return obj;
        }
        try {
            Object value = this.mValues.get(str);
            return value != null ? value : obj;
        } catch (ClassCastException e) {
            String message = "Error casting variant data " + str;
            CrashReporter.reportException(new TrackableException(message, e));
            return obj;
        }
    }

    public final String getId() {
        return mId;
    }

    /**
     * Keeps the given date, so createFallback's 0 makes isExpired true for any duration shorter
     * than the current epoch milliseconds.
     */
    public Variant(String variantId, Map<String, Object> configuration, long storagedDate) {
        long time = new Date().getTime();
        this.mId = variantId;
        this.mValues = configuration;
        this.storagedDate = storagedDate;
    }

    public final long getStoragedDate() {
        return this.storagedDate;
    }

    public final void setStoragedDate(long j) {
        this.storagedDate = j;
    }
}
