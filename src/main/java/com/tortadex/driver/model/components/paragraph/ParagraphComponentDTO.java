/*
 * Parcelable component whose payload is a ParagraphComponentDataDTO. The superclass handles the
 * shared component fields first and the payload follows in both directions, so the constructor and
 * writeToParcel must keep the same order. CREATOR is the Parcelable.Creator Android uses to read
 * this type back.
 */
package com.tortadex.driver.model.components.paragraph;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.components.loading.LoadingComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ParagraphComponentDTO extends ComponentDTO<ParagraphComponentDataDTO> {
    public static final String NAME = "paragraph_component";
    public static final Parcelable.Creator<ParagraphComponentDTO> CREATOR = new ComponentCreator(7);

    public ParagraphComponentDTO(Parcel in) {
        super(in);
        // Reads the payload that writeToParcel writes last. A different stored type throws
        // ClassCastException.
        this.data = (ParagraphComponentDataDTO) in.readParcelable(LoadingComponentDataDTO.class.getClassLoader());
    }

    @Override // com.tortadex.driver.model.step.ComponentDTO, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    @Override // com.tortadex.driver.model.step.ComponentDTO, android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
