/*
 * Parcelable component whose payload is a SimpleRowDataDTO. It declares two name constants, one
 * for a section row and one for a selection row. The superclass reads and writes the shared fields
 * first and the payload follows, so the constructor and writeToParcel must keep that order.
 */
package com.tortadex.driver.model.components.sectionrow;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SimpleRowDTO extends ComponentDTO<SimpleRowDataDTO> {
    public static final String SECTION_NAME = "table_section_row";
    public static final String SELECTION_NAME = "table_selection_row";
    public static final Parcelable.Creator<SimpleRowDTO> CREATOR = new ComponentCreator(17);

    public SimpleRowDTO(Parcel in) {
        super(in);
        // The payload comes last, mirroring writeToParcel. Another stored type throws
        // ClassCastException.
        this.data = (SimpleRowDataDTO) in.readParcelable(SimpleRowDTO.class.getClassLoader());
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
