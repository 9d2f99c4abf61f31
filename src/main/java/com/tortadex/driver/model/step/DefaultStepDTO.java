/*
 * A step that adds one StepDataDTO payload after the base step fields in the Parcel; StepDTO names
 * this class as its default subtype.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class DefaultStepDTO extends StepDTO {
    public static final Parcelable.Creator<DefaultStepDTO> CREATOR = new ComponentParcelCreator(29);
    private final StepDataDTO data;

    public DefaultStepDTO(Parcel parcel) {
        // The base step fields are read first because writeToParcel calls super before writing
        // data; changing either order would misread the stream.
        super(parcel);
        this.data = (StepDataDTO) parcel.readParcelable(StepDataDTO.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.data, i);
    }

    @Override
    public final StepDataDTO getData() {
        return this.data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
