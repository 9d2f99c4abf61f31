/*
 * Carries a signature input component across Android parcels. The base ComponentDTO writes and
 * reads its own fields first, and then this class adds its nested SignatureInputComponentDataDTO.
 * Reading and writing must follow the same order for the parcel to round-trip.
 */
package com.tortadex.driver.model.components.signatureinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SignatureInputComponentDTO extends ComponentDTO<SignatureInputComponentDataDTO> {

    public static final String NAME = "signature_input_component";
    /**
     * Android looks up this static CREATOR field by reflection when it unparcels the class;
     * instances are built through ComponentCreator.
     */
    public static final Parcelable.Creator<SignatureInputComponentDTO> CREATOR = new ComponentCreator(28);

    public SignatureInputComponentDTO(Parcel parcel) {
        super(parcel);
        // This runs after super(parcel) because the base fields come first in the stream; a null
        // data written by writeParcelable reads back as null.
        this.data = (SignatureInputComponentDataDTO) parcel.readParcelable(SignatureInputComponentDataDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order here mirrors the constructor: base fields first, then the data object.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.data, i);
    }
}
