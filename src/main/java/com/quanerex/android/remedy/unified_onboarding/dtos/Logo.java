/*
 * A component with three image strings (main, placeholder, edit button) on top of OUComponent's
 * id, type, trackId and validations.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Logo extends OUComponent {

    public static final Parcelable.Creator<Logo> CREATOR = (Parcelable.Creator) new ModelCreator(8);
    public final String editButtonImage;
    public final String image;
    public final String placeholderImage;

    /**
     * super(parcel) consumes the base fields first; the three images then follow in the same order
     * writeToParcel appends them.
     */
    public Logo(Parcel parcel) {
        super(parcel);
        this.image = parcel.readString();
        this.placeholderImage = parcel.readString();
        this.editButtonImage = parcel.readString();
    }

    /**
     * validations is left out of the text, while the other base fields appear.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("Logo{id='");
        builder.append(this.id).append('\'').append(", type='");
        builder.append(this.type).append('\'').append(", track_id='");
        builder.append(this.trackId).append('\'').append(", image='");
        builder.append(this.image).append('\'').append(", placeholder_image='");
        builder.append(this.placeholderImage).append('\'').append(", edit_button_image='");
        return builder.append(this.editButtonImage).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Base fields must be written before the images, matching the constructor; writing them after
     * would misread every field on the way back.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.image);
        parcel.writeString(this.placeholderImage);
        parcel.writeString(this.editButtonImage);
    }
}
