/*
 * Holds image, title and description strings and moves them through a Parcel in that fixed order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Explanation implements Parcelable {

    public static final Parcelable.Creator<Explanation> CREATOR = (Parcelable.Creator) new ModelCreator(7);
    public final String description;
    public final String image;
    public final String title;

    /**
     * Reads image, title, description in the order writeToParcel writes them; a Parcel carries no
     * names, so reordering either side scrambles the values.
     */
    public Explanation(Parcel parcel) {
        this.image = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ExplanationData{image='");
        builder.append(this.image).append('\'').append(", title='");
        builder.append(this.title).append('\'').append(", description='");
        return builder.append(this.description).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Any of the three may be null; writeString records null and readString returns it.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.image);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
    }

    /**
     * Parameters follow the Parcel order, so the two constructors fill the fields the same way.
     */
    public Explanation(String image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
