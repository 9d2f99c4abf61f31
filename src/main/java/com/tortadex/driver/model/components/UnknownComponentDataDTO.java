/*
 * A component data type that adds no fields of its own, so parceling and toString defer wholly to
 * ComponentDataDTO.
 */
package com.tortadex.driver.model.components;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class UnknownComponentDataDTO extends ComponentDataDTO {

    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<UnknownComponentDataDTO> CREATOR = (Parcelable.Creator) new ModelParcelCreator(22);

    public UnknownComponentDataDTO(Parcel in) {
        super(in);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes only the base state, matching the constructor, which reads nothing beyond
        // super(in).
        super.writeToParcel(dest, flags);
    }

    @Override
    public String toString() {

        // Yields empty braces, e.g. "UnknownComponentDataDTO{} " followed by the base class text.
        return "UnknownComponentDataDTO{" + "} " + super.toString();
    }
}
