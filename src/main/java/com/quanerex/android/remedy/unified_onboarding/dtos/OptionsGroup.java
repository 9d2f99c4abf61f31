/*
 * A component holding a list of Option entries, the id of the selected one and a border flag, all
 * parceled after OUComponent's base fields.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class OptionsGroup extends OUComponent {

    public static final Parcelable.Creator<OptionsGroup> CREATOR = (Parcelable.Creator) new ModelCreator(13);
    public final String selectedValueId;
    public final boolean showBorders;
    public final List<Option> values;

    /**
     * super(parcel) runs first to consume the base fields; the group's own fields follow in write
     * order.
     */
    public OptionsGroup(Parcel parcel) {
        super(parcel);
        this.values = parcel.createTypedArrayList(Option.CREATOR);
        this.selectedValueId = parcel.readString();
        // The flag is stored as an int; only 1 reads as true, so 0 or any other value gives false.
        this.showBorders = parcel.readInt() == 1;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("OptionGroup{id='");
        builder.append(this.id).append('\'').append(", type='");
        builder.append(this.type).append('\'').append(", track_id='");
        builder.append(this.trackId).append('\'').append(", values='");
        // values prints through List.toString, which calls each Option's toString.
        builder.append(this.values);
        builder.append('\'');
        builder.append(", selected_value_id='");
        builder.append(this.selectedValueId).append('\'').append(", show_borders='");
        builder.append(this.showBorders);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(this.values);
        parcel.writeString(this.selectedValueId);
        // true is written as 1 and false as 0, matching the read.
        parcel.writeInt(this.showBorders ? 1 : 0);
    }
}
