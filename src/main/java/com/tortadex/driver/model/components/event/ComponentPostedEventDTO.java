/*
 * Immutable pair of a type string and a value string, filled by its sole constructor from a Parcel
 * and written back type first, then value.
 */
package com.tortadex.driver.model.components.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ComponentPostedEventDTO implements Parcelable {

    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ComponentPostedEventDTO> CREATOR = new ModelParcelCreator(2);
    private final String type;
    private final String value;

    public ComponentPostedEventDTO(Parcel in) {
        // Reading order must match writeToParcel; swapping these two lines would put each string
        // in the other field. Null strings survive the round trip through readString and
        // writeString.
        type = in.readString();
        value = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "ComponentPostedEventDTO{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }
}
