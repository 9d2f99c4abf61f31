/*
 * Holds a place id with a title and subtitle, and moves them through a Parcel; instances are built
 * only from a Parcel, as it has no other constructor.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Prediction implements Parcelable {

    public static final Parcelable.Creator<Prediction> CREATOR = (Parcelable.Creator) new ModelCreator(16);
    public final String placeId;
    public final String subtitle;
    public final String title;

    /**
     * Reads placeId, title, subtitle in the order writeToParcel writes them; reordering either
     * side swaps values without any error.
     */
    public Prediction(Parcel parcel) {
        this.placeId = parcel.readString();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
    }

    @Override
    public String toString() {
        // Labels use snake_case (place_id) instead of the field name.
        StringBuilder builder = new StringBuilder("Prediction{place_id='");
        builder.append(this.placeId).append('\'').append(", title='");
        builder.append(this.title).append('\'').append(", subtitle='");
        return builder.append(this.subtitle).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.placeId);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }
}
