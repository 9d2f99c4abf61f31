/*
 * Holds the optional regular expression and numeric bounds that RemoteValidation.accepts checks a
 * typed value against, and carries them across a Parcel. The bounds stay strings here; accepts
 * trims the value, parses it and each bound as a double, and skips a bound that does not parse, so
 * a min of "abc" checks nothing. Only a value that is not a number fails once a bound is set.
 */
package com.quanerex.android.remedy.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The parameters of a {@link RemoteValidation}: a regular expression and numeric bounds, each optional. */
public final class RemoteValidationData implements Parcelable {

    @SerializedName("pattern")
    private final String pattern;
    @SerializedName("min")
    private final String min;
    @SerializedName("max")
    private final String max;

    /**
     * With all three fields null, RemoteValidation.accepts returns true for any value.
     */
    public RemoteValidationData() {
        this(null, null, null);
    }

    public RemoteValidationData(String pattern, String min, String max) {
        this.pattern = pattern;
        this.min = min;
        this.max = max;
    }

    private RemoteValidationData(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public String getPattern() {
        return pattern;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings back in this same order (pattern, min, max), so
        // swapping two writes would swap the fields.
        dest.writeString(pattern);
        dest.writeString(min);
        dest.writeString(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoteValidationData> CREATOR = new Creator<RemoteValidationData>() {
        @Override
        public RemoteValidationData createFromParcel(Parcel source) {
            return new RemoteValidationData(source);
        }

        @Override
        public RemoteValidationData[] newArray(int size) {
            return new RemoteValidationData[size];
        }
    };
}
