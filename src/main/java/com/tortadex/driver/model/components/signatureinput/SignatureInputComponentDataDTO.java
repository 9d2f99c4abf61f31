/*
 * Holds the single placeholder string for a signature input and parcels it after the fields of
 * ComponentDataDTO. The parcel constructor and writeToParcel must stay in the same order, and
 * toString appends the base class's text after its own.
 */
package com.tortadex.driver.model.components.signatureinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SignatureInputComponentDataDTO extends ComponentDataDTO {

    /**
     * This is final, so it is set only by the parcel constructor; it may be null when a null
     * string was written.
     */
    private final String placeholder;
    public static final Parcelable.Creator<SignatureInputComponentDataDTO> CREATOR = new ComponentCreator(29);

    public SignatureInputComponentDataDTO(Parcel parcel) {
        super(parcel);
        // This is read after the base class fields, matching the write order in writeToParcel.
        this.placeholder = parcel.readString();
    }

    @Override
    public String toString() {
        // For a placeholder of Sign here, this yields
        // SignatureInputComponentDataDTO{placeholder='Sign here'} followed directly by the base
        // class's toString output.
        StringBuilder u = new StringBuilder("SignatureInputComponentDataDTO{placeholder='");
        u.append(this.placeholder).append('\'').append("}");
        u.append(super.toString());
        return u.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getPlaceholder() {
        return this.placeholder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // This is written last, so it must stay last in the constructor's reads.
        parcel.writeString(this.placeholder);
    }
}
