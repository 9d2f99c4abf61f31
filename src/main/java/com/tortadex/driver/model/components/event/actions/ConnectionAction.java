/*
 * Event action whose value is a ConnectionActionValue; NAME_CONTINUE is the subtype name
 * OnEventActionDTO maps to this class.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ConnectionAction extends OnEventActionDTO<ConnectionActionValue> {

    public static final String NAME_CONTINUE = "continue";
    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ConnectionAction> CREATOR = new ModelParcelCreator(7);

    public ConnectionAction(Parcel in) {
        id = in.readString();
        // Read order, id then value, must equal the write order in writeToParcel, or the parcel is
        // misread.
        value = in.readParcelable(ConnectionActionValue.class.getClassLoader());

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
