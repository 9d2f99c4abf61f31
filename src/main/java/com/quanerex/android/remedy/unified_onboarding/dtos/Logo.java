package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Component carrying an image, a placeholder image and an edit-button image on top of the base
 * fields.
 */
@Model
public class Logo extends OUComponent {

    public static final Parcelable.Creator<Logo> CREATOR = new ModelCreator(8);
    public final String editButtonImage;
    public final String image;
    public final String placeholderImage;

    public Logo(Parcel parcel) {
        super(parcel);
        this.image = parcel.readString();
        this.placeholderImage = parcel.readString();
        this.editButtonImage = parcel.readString();
    }

    public String toString() {
        StringBuilder builder = android.support.v4.media.c.u("Logo{id='");
        android.support.v4.media.c.B(builder, this.id, '\'', ", type='");
        android.support.v4.media.c.B(builder, this.type, '\'', ", track_id='");
        android.support.v4.media.c.B(builder, this.trackId, '\'', ", image='");
        android.support.v4.media.c.B(builder, this.image, '\'', ", placeholder_image='");
        android.support.v4.media.c.B(builder, this.placeholderImage, '\'', ", edit_button_image='");
        return android.support.v4.media.c.q(builder, this.editButtonImage, '\'', '}');
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Base fields go first, matching super(parcel) in the parcel constructor. Then image,
     * placeholderImage and editButtonImage follow in the same order they are read.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.image);
        parcel.writeString(this.placeholderImage);
        parcel.writeString(this.editButtonImage);
    }
}
