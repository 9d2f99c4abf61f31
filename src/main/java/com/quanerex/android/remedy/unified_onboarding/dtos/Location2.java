/*
 * Parcels a latitude, a longitude and an accuracy flag. They are written after the OUComponent
 * superclass data and read back in that same order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

public final class Location2 extends OUComponent {

    public static final Parcelable.Creator<Location2> CREATOR = (Parcelable.Creator) new ModelCreator(25);

    public final double latitude;

    public final double longitude;

    public final boolean accurate;

    public Location2(Parcel source) {
        super(source);
        latitude = source.readDouble();
        longitude = source.readDouble();
        accurate = (source.readInt() == 1);
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The flag travels as an int: true writes 1 and false writes 0. The constructor treats
        // only 1 as true.
        dest.writeInt((accurate) ? 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
