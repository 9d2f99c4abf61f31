/*
 * Holds a type string, an optional negation flag and an optional Data payload, and parcels them as
 * type, then the flag byte, then Data.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Engine implements Parcelable {

    private static final int EMPTY_BOOL = -1;
    private static final int FALSE_BOOL = 0;
    private static final int TRUE_BOOL = 1;
    public static final Parcelable.Creator<Engine> CREATOR = (Parcelable.Creator) new ModelCreator(6);
    public final Data data;
    public final Boolean negated;
    public final String type;

    public Engine(Parcel parcel) {
        this.type = parcel.readString();
        // The nullable flag is stored as a single byte: -1 null, 0 false, 1 true
        byte negatedByte = parcel.readByte();
        // Only 1 yields true; 0 and any other byte except -1 yield false.
        this.negated = negatedByte == EMPTY_BOOL ? (Boolean) null : Boolean.valueOf(negatedByte == TRUE_BOOL);
        // readParcelable returns null when writeParcelable was given null, so a missing Data
        // survives the round trip; Data's class loader is needed to resolve the stored class name.
        this.data = (Data) parcel.readParcelable(Data.class.getClassLoader());
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        byte negatedByte;
        parcel.writeString(this.type);
        Boolean negatedValue = this.negated;
        if (negatedValue == null) {
            // Same marker as EMPTY_BOOL, so a null flag reads back as null.
            negatedByte = -1;
        } else {
            negatedByte = (byte) (negatedValue.booleanValue() ? TRUE_BOOL : FALSE_BOOL);
        }
        parcel.writeByte(negatedByte);
        parcel.writeParcelable(this.data, i);
    }

    public Engine(String type, Boolean negated, Data data) {
        this.type = type;
        this.negated = negated;
        this.data = data;
    }
}
