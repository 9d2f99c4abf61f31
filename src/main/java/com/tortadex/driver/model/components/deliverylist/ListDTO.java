/*
 * Parcels a component carrying ListDataDTO data: base ComponentDTO fields first, then data, in the
 * same order for reading and writing.
 */
package com.tortadex.driver.model.components.deliverylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.action.ParcelableCreatorFactory;
import com.tortadex.driver.model.step.ComponentDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ListDTO extends ComponentDTO<ListDataDTO> {

    /**
     * Public string constant; nothing in this class reads it.
     */
    public static final String NAME = "table_component";
    public static final Parcelable.Creator<ListDTO> CREATOR = new ParcelableCreatorFactory(27);

    public ListDTO(Parcel in) {
        super(in);
        // Reads data after super(in) has taken the base fields, mirroring the order in
        // writeToParcel.
        data = in.readParcelable(ListDataDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
