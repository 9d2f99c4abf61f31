/*
 * Parcels a component whose data is an UnknownComponentDataDTO. It writes the base ComponentDTO
 * state first and its data after, and reads them back in that same order.
 */
package com.tortadex.driver.model.components;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class UnknownComponentDTO extends ComponentDTO<UnknownComponentDataDTO> {

    public static final Parcelable.Creator<UnknownComponentDTO> CREATOR = (Parcelable.Creator) new ModelParcelCreator(21);

    public UnknownComponentDTO(Parcel in) {
        super(in);
        // Must come after super(in), since the base fields come before data in the parcel; reading
        // in any other order would misparse it.
        data = in.readParcelable(UnknownComponentDataDTO.class.getClassLoader());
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
