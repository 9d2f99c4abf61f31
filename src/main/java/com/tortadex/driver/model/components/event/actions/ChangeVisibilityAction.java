/*
 * Event action whose value is a ChangeVisibilityActionValue, listed in OnEventActionDTO under
 * NAME; it parcels the id string and then the value.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ChangeVisibilityAction extends OnEventActionDTO<ChangeVisibilityActionValue> {
    public static final String NAME = "change_visibility";
    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ChangeVisibilityAction> CREATOR = new ModelParcelCreator(5);

    public ChangeVisibilityAction(Parcel in) {
        id = in.readString();
        // The value must be read after id, matching writeToParcel; readParcelable restores
        // whatever concrete class was written.
        value = in.readParcelable(ChangeVisibilityActionValue.class.getClassLoader());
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
