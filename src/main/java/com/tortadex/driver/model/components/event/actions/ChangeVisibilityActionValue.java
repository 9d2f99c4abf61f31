/*
 * Carries a single visibility string for a visibility action, parceled as one nullable string
 * after the empty base read.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ChangeVisibilityActionValue extends OnEventActionValueDTO {

    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ChangeVisibilityActionValue> CREATOR = new ModelParcelCreator(6);
    private final String visibility;

    public ChangeVisibilityActionValue(Parcel in) {
        super(in);
        // super(in) reads nothing, so visibility is the first and only entry this class takes from
        // the parcel.
        visibility = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // No super call is needed while OnEventActionValueDTO writes nothing; if the base gains
        // fields, both this method and the constructor must change.
        dest.writeString(visibility);
    }

    @Override
    public String toString() {
        return "ChangeVisibilityActionValue{" +
                "visibility='" + visibility + '\'' +
                "} ";
    }

    public final String getVisibility() {
        return visibility;
    }
}
