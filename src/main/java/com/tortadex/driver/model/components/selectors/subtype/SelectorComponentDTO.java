/*
 * Abstract Parcelable base for selector items, carrying an id, a ui type string and a generic data
 * payload. Its annotations name ui_type as the type property and tie the value simple_row_radio to
 * RadioRowDTO. At this level the parcel layout is just id and then uiType, and they are read back
 * in the same order they are written.
 */
package com.tortadex.driver.model.components.selectors.subtype;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.commons.serialization.annotations.SubTypes;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

@SubTypes(@com.quanerex.android.commons.serialization.annotations.SubType(name = "simple_row_radio", value = RadioRowDTO.class))
@Model
@TypeInfo(property = "ui_type")
public abstract class SelectorComponentDTO<D> implements Parcelable {
    private String id;
    public D data;
    private String uiType;

    /**
     * Leaves id, uiType and data null.
     */
    public SelectorComponentDTO() {
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SelectorComponentDTO{id='");
        builder.append(this.id).append('\'').append(", data=");
        builder.append(this.data);
        builder.append(", uiType='");
        return builder.append(this.uiType).append('\'').append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uiType);
    }

    /**
     * The reads must follow the write order of id and then uiType. data is neither read here nor
     * written by writeToParcel at this level.
     */
    public SelectorComponentDTO(Parcel in) {
        this.id = in.readString();
        this.uiType = in.readString();
    }
}
