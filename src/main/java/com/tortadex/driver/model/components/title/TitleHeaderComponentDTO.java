/*
 * Parcels a title header component: the base ComponentDTO fields go first, followed by its
 * TitleHeaderComponentDataDTO as one nested parcelable. The constructor reads in the same order
 * that writeToParcel writes.
 */
package com.tortadex.driver.model.components.title;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class TitleHeaderComponentDTO extends ComponentDTO<TitleHeaderComponentDataDTO> {

    public static final String NAME = "title_header_component";
    /**
     * Android unparcels the class through this static field, which is backed by
     * ComponentParcelCreator.
     */
    public static final Parcelable.Creator<TitleHeaderComponentDTO> CREATOR = new ComponentParcelCreator(4);

    public TitleHeaderComponentDTO(Parcel parcel) {
        super(parcel);
        // The nested data is read through its own CREATOR, which is found via this class loader; a
        // null that was written reads back as null.
        this.data = (TitleHeaderComponentDataDTO) parcel.readParcelable(TitleHeaderComponentDataDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.data, i);
    }
}
