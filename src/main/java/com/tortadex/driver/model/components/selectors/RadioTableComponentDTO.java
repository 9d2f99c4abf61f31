/*
 * Parcelable component whose payload is a TableComponentDataDTO. The superclass reads and writes
 * the shared component fields first and the payload follows in both directions, so the constructor
 * and writeToParcel must keep the same order. CREATOR is the Parcelable.Creator Android uses to
 * read this type back.
 */
package com.tortadex.driver.model.components.selectors;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class RadioTableComponentDTO extends ComponentDTO<TableComponentDataDTO> {
    public static final String NAME = "table_radio_component";
    public static final Parcelable.Creator<RadioTableComponentDTO> CREATOR = new ComponentCreator(22);

    public RadioTableComponentDTO(Parcel in) {
        super(in);
        // The cast fails with ClassCastException if a different payload type was written.
        this.data = (TableComponentDataDTO) in.readParcelable(TableComponentDataDTO.class.getClassLoader());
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
