/*
 * Base parcelable component with id, type, trackId and a list of Validation entries; subclasses
 * call super in both directions and append their own fields after these four.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class OUComponent implements Parcelable {

    public static final Parcelable.Creator<OUComponent> CREATOR = (Parcelable.Creator) new ModelCreator(10);
    public final String id;
    public final String trackId;
    public final String type;
    public final List<Validation> validations;

    public OUComponent(String id, String type, String trackId, List<Validation> validations) {
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.validations = validations;
    }

    /**
     * Left non-final so subclasses can override both methods; Action, Logo and OptionsGroup
     * override them as final.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.type);
        parcel.writeString(this.trackId);
        parcel.writeTypedList(this.validations);
    }

    /**
     * Reads in the same id, type, trackId, validations order as writeToParcel; a null validations
     * list reads back as null.
     */
    public OUComponent(Parcel parcel) {
        this.id = parcel.readString();
        this.type = parcel.readString();
        this.trackId = parcel.readString();
        this.validations = parcel.createTypedArrayList(Validation.CREATOR);
    }
}
