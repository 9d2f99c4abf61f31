/*
 * A step DTO whose step-specific data is a ListStepDataDTO. It parcels the StepDTO base fields
 * first and the data after them. Two getters return the same object: getData returns it as the
 * general StepDataDTO, and getListStepData returns the concrete type.
 */
package com.tortadex.driver.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.model.step.StepDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class DeliveryStepDTO extends StepDTO {

    /**
     * This is stored with its concrete type, so callers of getListStepData need no cast.
     */
    private final ListStepDataDTO data;
    public static final Parcelable.Creator<DeliveryStepDTO> CREATOR = new ComponentParcelCreator(20);

    public DeliveryStepDTO(Parcel parcel) {
        super(parcel);
        // The data is read after the base fields, matching writeToParcel; a data value written as
        // null comes back as null.
        this.data = (ListStepDataDTO) parcel.readParcelable(ListStepDataDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final StepDataDTO getData() {
        return this.data;
    }

    /**
     * This returns the same reference as getData, so changes through either getter are visible
     * through both.
     */
    public final ListStepDataDTO getListStepData() {
        return this.data;
    }

    @Override
    public String toString() {
        StringBuilder u = new StringBuilder("DeliveryStepDTO{data=");
        u.append(this.data);
        u.append("} ");
        u.append(super.toString());
        return u.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The super call must come first, because the constructor reads the base fields before the
        // data.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.data, i);
    }
}
