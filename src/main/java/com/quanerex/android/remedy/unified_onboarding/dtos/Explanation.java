package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Three nullable strings: image, title and description.
 */
@Model
public class Explanation implements Parcelable {

    public static final Parcelable.Creator<Explanation> CREATOR = new ModelCreator(7);
    public final String description;
    public final String image;
    public final String title;

    public Explanation(Parcel parcel) {
        this.image = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.c.u("ExplanationData{image='");
        android.support.v4.media.c.B(builder, this.image, '\'', ", title='");
        android.support.v4.media.c.B(builder, this.title, '\'', ", description='");
        return android.support.v4.media.c.q(builder, this.description, '\'', '}');
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The field order image, title, description is shared with the parcel constructor and with the
     * public constructor's parameters. Keep all three in step.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.image);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
    }

    public Explanation(String image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
