/*
 * Carries a form text-input component through Android parcels by pairing the inherited
 * ComponentDTO fields with a FormComponentDataDTO payload. The constructor reads back exactly what
 * writeToParcel writes: the base fields first, then the payload.
 */
package com.tortadex.driver.model.components.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class FormComponentDTO extends ComponentDTO<FormComponentDataDTO> {

    public static final String NAME = "form_text_input_component";
    public static final Parcelable.Creator<FormComponentDTO> CREATOR = new ModelParcelCreator(11);

    public FormComponentDTO(final Parcel parcel) {
        super(parcel);
        // This must run after super(parcel), because writeToParcel places the payload directly
        // after the base fields.
        data = parcel.readParcelable(FormComponentDataDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
