/*
 * Parcels a title link header component. It reuses TitleHeaderComponentDataDTO as its data, so it
 * carries the same fields as the plain title header but under a different NAME. The base
 * ComponentDTO fields are written and read before the nested data.
 */
package com.tortadex.driver.model.components.title;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class TitleHeaderLinkComponentDTO extends ComponentDTO<TitleHeaderComponentDataDTO> {

    /**
     * This name string sets it apart from TitleHeaderComponentDTO, which has the same data type.
     */
    public static final String NAME = "title_link_header_component";
    public static final Parcelable.Creator<TitleHeaderLinkComponentDTO> CREATOR = new ComponentParcelCreator(6);

    public TitleHeaderLinkComponentDTO(Parcel parcel) {
        super(parcel);
        // The nested data's CREATOR is resolved through the class loader given here.
        this.data = (TitleHeaderComponentDataDTO) parcel.readParcelable(TitleHeaderLinkComponentDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order mirrors the constructor: base fields first, then data.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.data, i);
    }
}
