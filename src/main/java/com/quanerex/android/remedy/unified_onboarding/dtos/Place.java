/*
 * Holds a place id, a title and a latitude/longitude pair, and moves them through a Parcel as two
 * strings, then two doubles.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Place implements Parcelable {

    public static final Parcelable.Creator<Place> CREATOR = (Parcelable.Creator) new ModelCreator(14);
    /**
     * The fields are boxed Doubles, but the Parcel carries primitive doubles, so values read from
     * a Parcel are never null.
     */
    public final Double latitude;
    public final Double longitude;
    public final String placeId;
    public final String title;

    public Place(Parcel parcel) {
        this.placeId = parcel.readString();
        this.title = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Place{place_id='");
        builder.append(this.placeId).append('\'').append(", title='");
        builder.append(this.title).append('\'').append(", latitude='");
        // append(Object) prints the Double through its toString, so a null coordinate prints as
        // null.
        builder.append(this.latitude);
        builder.append('\'');
        builder.append(", longitude='");
        builder.append(this.longitude);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.placeId);
        parcel.writeString(this.title);
        // Both coordinates must be non-null when writing, since doubleValue is called on each.
        parcel.writeDouble(this.latitude.doubleValue());
        parcel.writeDouble(this.longitude.doubleValue());
    }
}
