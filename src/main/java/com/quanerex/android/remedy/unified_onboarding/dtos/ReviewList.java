/*
 * An OUComponent that carries review groups. The base class fields are parcelled first through
 * super, then the list of ReviewItems. The super calls come first in both the constructor and
 * writeToParcel, which keeps the positional Parcel layout aligned.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ReviewList extends OUComponent {

    public final List<ReviewItems> items;

    public ReviewList(Parcel in) {
        super(in);
        // Runs only after super(in) has consumed the base fields, so the read position sits at the
        // start of the list.
        items = in.createTypedArrayList(ReviewItems.CREATOR);
    }

    @Override
    public String toString() {
        return "ReviewList{" +
                "id='" + id + '\'' +
                ", track_id='" + trackId + '\'' +
                ", items='" + items + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel,flags);
        parcel.writeTypedList(items);
    }

    public static final Creator<ReviewList> CREATOR = new Creator<ReviewList>() {
        @Override
        public ReviewList createFromParcel(Parcel in) {
            return new ReviewList(in);
        }

        @Override
        public ReviewList[] newArray(int size) {
            return new ReviewList[size];
        }
    };
}
