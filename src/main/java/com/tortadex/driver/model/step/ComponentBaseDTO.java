/*
 * Base of every step component, holding its id, UI type and typed data D. It parcels id and then
 * uiType, and the Parcel constructor reads them in that order. A subclass must therefore call
 * super before reading its own fields, and must write its own fields after super.writeToParcel.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public abstract class ComponentBaseDTO<D extends ComponentDataDTO> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    private String id;
    private String uiType;

    /**
     * Public field whose type is fixed by each subclass's D; toString prints it.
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
        StringBuilder builder = new StringBuilder("ComponentBaseDTO{id='");
        builder.append(this.id).append('\'').append(", uiType='");
        builder.append(this.uiType).append('\'').append(", data=");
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
