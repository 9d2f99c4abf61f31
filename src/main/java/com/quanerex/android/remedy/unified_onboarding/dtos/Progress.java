/*
 * Immutable progress model that Android can pass between components by flattening it into a Parcel
 * and rebuilding it through CREATOR. writeToParcel and the Parcel constructor must visit id,
 * current, total, hidden and description in the same order, because a Parcel stores values by
 * position, not by name.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Progress implements Parcelable {

    private static final String CURRENT = "current";
    private static final String TOTAL = "total";

    public final String id;

    public final int current;

    public final int total;

    public final boolean hidden;

    public final String description;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. hidden comes back true only
     * when the stored int is exactly 1, so a written true (1) round-trips and any other value
     * reads as false.
     */
    public Progress(Parcel parcel) {
        id = parcel.readString();
        current = parcel.readInt();
        total = parcel.readInt();
        hidden = (parcel.readInt() == 1);
        description = parcel.readString();
    }

    @Override
    public String toString() {
        return "Progress{" +
                "id='" + id + '\'' +
                ", current='" + current+ '\'' +
                ", total='" + total + '\'' +
                ", hidden='" + hidden + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeInt(current);
        parcel.writeInt(total);
        parcel.writeInt(hidden ? 1 : 0);
        parcel.writeString(description);
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(Parcel in) {
            return new Progress(in);
        }

        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };
}
