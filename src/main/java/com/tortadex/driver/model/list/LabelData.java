/*
 * A parcelable pair of id and text strings, written and read in that order. It has no superclass
 * fields to parcel, and each field may be null.
 */
package com.tortadex.driver.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class LabelData implements Parcelable {

    private final String id;

    private final String text;
    /**
     * Android unparcels the class through this static field, which is backed by
     * ComponentParcelCreator.
     */
    public static final Parcelable.Creator<LabelData> CREATOR = new ComponentParcelCreator(21);

    public LabelData(Parcel parcel) {
        // The id is read before the text, matching writeToParcel; swapping either side alone would
        // swap the two values.
        this.id = parcel.readString();
        this.text = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        StringBuilder u = new StringBuilder("LabelData{id='");
        u.append(this.id).append('\'').append(", text='");
        return u.append(this.text).append('\'').append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // There is no super call, because this class implements Parcelable directly.
        parcel.writeString(this.id);
        parcel.writeString(this.text);
    }
}
