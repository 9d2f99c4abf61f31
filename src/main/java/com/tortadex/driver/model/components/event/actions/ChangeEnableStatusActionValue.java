/*
 * Carries one nullable Boolean flag for an enable-status action and parcels it with writeValue and
 * readValue, which keep null distinct from false.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ChangeEnableStatusActionValue extends OnEventActionValueDTO {

    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ChangeEnableStatusActionValue> CREATOR = new ModelParcelCreator(4);
    private final Boolean enable;

    public ChangeEnableStatusActionValue(Parcel in) {
        super(in);
        enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Skips super.writeToParcel; this stays in step with the constructor only because the base
        // class writes and reads nothing.
        dest.writeValue(enable);
    }

    @Override
    public String toString() {
        return "ChangeEnableStatusActionValue{" +
                "enable=" + enable +
                '}';
    }

    /**
     * Unboxes the Boolean, so a null enable throws NullPointerException here.
     */
    public final boolean getEnable() {
        return enable;
    }
}
