/*
 * Holds a value, its color and an icon as strings, and moves them through a Parcel; instances come
 * only from a Parcel, since it has no other constructor.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Moderation implements Parcelable {

    public static final Parcelable.Creator<Moderation> CREATOR = (Parcelable.Creator) new ModelCreator(9);
    public final String icon;
    public final String value;
    public final String valueColor;

    /**
     * Reads value, valueColor, icon in the order writeToParcel writes them.
     */
    public Moderation(Parcel parcel) {
        this.value = parcel.readString();
        this.valueColor = parcel.readString();
        this.icon = parcel.readString();
    }

    @Override
    public String toString() {
        // The text opens with ReviewItem rather than the class name and uses snake_case labels.
        StringBuilder builder = new StringBuilder("ReviewItem{value='");
        builder.append(this.value).append('\'').append(", value_color='");
        builder.append(this.valueColor).append('\'').append(", icon='");
        return builder.append(this.icon).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.value);
        parcel.writeString(this.valueColor);
        parcel.writeString(this.icon);
    }
}
