/*
 * Wraps one hint string and parcels it as a single writeString, which the Parcel constructor reads
 * back.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * A hint text shown on a remedies screen.
 */
@KeepName
@Model
public class HintTextModel implements Parcelable {

    public static final Parcelable.Creator<HintTextModel> CREATOR = new HintTextModelCreator();

    private String text;

    public HintTextModel() {
    }

    /**
     * A null text survives the round trip, because readString returns null for a string that was
     * written as null.
     */
    public HintTextModel(Parcel parcel) {
        text = parcel.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
