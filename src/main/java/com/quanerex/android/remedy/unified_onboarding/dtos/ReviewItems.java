/*
 * Groups a titled, ordered list of ReviewItem entries and parcels it as title, ordinal, then the
 * typed list. ReviewItem.CREATOR rebuilds each element, so ReviewItem's field order governs the
 * inner layout of the list.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ReviewItems implements Parcelable {

    public final String title;

    public final int ordinal;

    public final List<ReviewItem> items;

    public ReviewItems(Parcel parcel) {
        title = parcel.readString();
        ordinal = parcel.readInt();
        // Reads the list in the typed-list format that writeTypedList produces. A list written as
        // null comes back as null rather than empty.
        items = parcel.createTypedArrayList(ReviewItem.CREATOR);
    }

    @Override
    public String toString() {
        return "ReviewItems{" +
                "title='" + title + '\'' +
                "ordinal='" + ordinal + '\'' +
                ", items='" + items + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeInt(ordinal);
        // Writes the element count followed by each ReviewItem's fields, without class names, to
        // match createTypedArrayList on the read side.
        parcel.writeTypedList(items);
    }

    public static final Creator<ReviewItems> CREATOR = new Creator<ReviewItems>() {
        @Override
        public ReviewItems createFromParcel(Parcel in) {
            return new ReviewItems(in);
        }

        @Override
        public ReviewItems[] newArray(int size) {
            return new ReviewItems[size];
        }
    };
}
