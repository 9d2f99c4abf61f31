package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.c;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Base for components. id and uiType are parcelled here, but data is not. Each subclass writes and
 * reads its own data after these two strings.
 */
@Model
public abstract class ComponentBaseDTO<D extends ComponentDataDTO> implements Parcelable {
    private String id;
    private String uiType;

    /**
     * Public and mutable, and never parcelled by this class.
     */
    public D data;

    public ComponentBaseDTO() {
    }

    public final String getId() {
        return this.id;
    }

    public final String getUiType() {
        return this.uiType;
    }

    public String toString() {
        StringBuilder builder = c.u("ComponentBaseDTO{id='");
        c.B(builder, this.id, '\'', ", uiType='");
        c.B(builder, this.uiType, '\'', ", data=");
        builder.append(this.data);
        builder.append('}');
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.uiType);
    }

    public ComponentBaseDTO(Parcel parcel) {
        this.id = parcel.readString();
        this.uiType = parcel.readString();
    }
}
