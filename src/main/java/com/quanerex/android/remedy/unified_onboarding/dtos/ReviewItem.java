/*
 * Immutable single review entry with an id, ordinal, texts, icons and a nested Moderation, which
 * crosses component boundaries as a Parcel. The Parcel constructor and writeToParcel share one
 * field order that ends with the Moderation, and any change to one must be mirrored in the other.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ReviewItem implements Parcelable {

    public final String id;

    public final int ordinal;

    public final String title;

    public final String value;

    public final String icon;

    public final String iconUrl;

    public final Moderation moderation;

    public ReviewItem(Parcel parcel) {
        id = parcel.readString();
        ordinal = parcel.readInt();
        title = parcel.readString();
        value = parcel.readString();
        icon = parcel.readString();
        iconUrl = parcel.readString();
        // Moderation's class loader lets the nested Parcelable's class be resolved. A null
        // moderation written by writeParcelable reads back as null.
        moderation = parcel.readParcelable(Moderation.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "ReviewItem{" +
                "id='" + id + '\'' +
                ", ordinal='" + ordinal + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", icon='" + icon + '\'' +
                ", icon_url='" + iconUrl + '\'' +
                ", moderation='" + moderation + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeInt(ordinal);
        parcel.writeString(title);
        parcel.writeString(value);
        parcel.writeString(icon);
        parcel.writeString(iconUrl);
        // Passes flags through, so the nested Moderation is written under the same parcelling
        // context as this item.
        parcel.writeParcelable(moderation, flags);
    }

    public static final Creator<ReviewItem> CREATOR = new Creator<ReviewItem>() {
        @Override
        public ReviewItem createFromParcel(Parcel in) {
            return new ReviewItem(in);
        }

        @Override
        public ReviewItem[] newArray(int size) {
            return new ReviewItem[size];
        }
    };
}
