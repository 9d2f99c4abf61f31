/*
 * Payload for a row, holding a title and a map of values under submitData. After the superclass
 * fields, the title and then the map pass through the Parcel in that order on both read and write.
 */
package com.tortadex.driver.model.components.sectionrow;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;

@Model
public class SimpleRowDataDTO extends ComponentDataDTO {
    public static final Parcelable.Creator<SimpleRowDataDTO> CREATOR = new ComponentCreator(18);
    private final HashMap<String, Object> submitData;
    private final String title;

    public SimpleRowDataDTO(Parcel in) {
        super(in);
        this.title = in.readString();
        // Map values are unmarshalled with this class's loader, so any custom Parcelable values
        // must be loadable through it.
        this.submitData = in.readHashMap(SimpleRowDataDTO.class.getClassLoader());
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show up in this object.
     */
    public final HashMap<String, Object> getSubmitData() {
        return this.submitData;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SimpleRowDataDTO{title='");
        // For title "Row" and map {k=v} this builds "SimpleRowDataDTO{title='Row',
        // submitData={k=v}} " followed by the superclass string.
        builder.append(this.title).append('\'').append(", submitData=");
        builder.append(this.submitData);
        builder.append("} ");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override // com.tortadex.driver.model.step.ComponentDataDTO, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        // Every map value must be a type Parcel can marshal; otherwise writing throws a
        // RuntimeException.
        dest.writeMap(this.submitData);
    }

    @Override // com.tortadex.driver.model.step.ComponentDataDTO, android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
