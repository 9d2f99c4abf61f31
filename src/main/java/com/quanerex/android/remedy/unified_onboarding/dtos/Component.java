/*
 * Holds a component id and carries it across Android parcels; the parcel constructor reads back
 * the one string that writeToParcel writes.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * A reference to one component of a challenge, by id, as named in validations.
 */
@Model
public class Component implements Parcelable {

    /**
     * Android looks up this static field by name when it rebuilds a Component from a parcel.
     */
    public static final Parcelable.Creator<Component> CREATOR = (Parcelable.Creator) new ModelCreator(4);
    public final String id;

    public Component(String id) {
        this.id = id;
    }

    public Component(Parcel parcel) {
        // A null id written by writeString comes back as null.
        this.id = parcel.readString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
    }
}
