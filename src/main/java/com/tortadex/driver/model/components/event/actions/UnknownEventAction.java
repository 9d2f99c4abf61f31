/*
 * Concrete action with a plain OnEventActionValueDTO value, named as the default implementation in
 * OnEventActionDTO; it parcels id and then value.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class UnknownEventAction extends OnEventActionDTO<OnEventActionValueDTO> {

    public static final Parcelable.Creator<UnknownEventAction> CREATOR = new ModelParcelCreator(10);

    public UnknownEventAction(Parcel in) {
        id = in.readString();
        // readParcelable returns whichever value subclass was written, so value may be more
        // specific than its declared type.
        value = in.readParcelable(OnEventActionValueDTO.class.getClassLoader());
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
