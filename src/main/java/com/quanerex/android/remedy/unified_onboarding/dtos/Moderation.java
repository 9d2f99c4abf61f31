package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Value text with its colour and icon. Only the parcel constructor is declared here.
 */
@Model
public class Moderation implements Parcelable {

    public static final Parcelable.Creator<Moderation> CREATOR = new ModelCreator(9);
    public final String icon;
    public final String value;
    public final String valueColor;

    public Moderation(Parcel parcel) {
        this.value = parcel.readString();
        this.valueColor = parcel.readString();
        this.icon = parcel.readString();
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.c.u("ReviewItem{value='");
        android.support.v4.media.c.B(builder, this.value, '\'', ", value_color='");
        android.support.v4.media.c.B(builder, this.valueColor, '\'', ", icon='");
        return android.support.v4.media.c.q(builder, this.icon, '\'', '}');
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Order value, valueColor, icon must match the parcel constructor's reads.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.value);
        parcel.writeString(this.valueColor);
        parcel.writeString(this.icon);
    }
}
