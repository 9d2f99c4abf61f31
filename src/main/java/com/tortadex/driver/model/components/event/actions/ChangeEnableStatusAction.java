/*
 * Event action whose value is a ChangeEnableStatusActionValue; its NAME is the subtype name
 * OnEventActionDTO lists for this class.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ChangeEnableStatusAction extends OnEventActionDTO<ChangeEnableStatusActionValue> {
    /**
     * Changing this string also changes the subtype name given for this class in OnEventActionDTO.
     */
    public static final String NAME = "change_enable_status";
    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ChangeEnableStatusAction> CREATOR = new ModelParcelCreator(3);

    /**
     * Sets the inherited public fields directly, since OnEventActionDTO has no Parcel constructor.
     * It reads id and then value, the order that writeToParcel uses.
     */
    public ChangeEnableStatusAction(Parcel in) {
        id = in.readString();
        value = in.readParcelable(ChangeEnableStatusActionValue.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(value, flags);
    }
}
