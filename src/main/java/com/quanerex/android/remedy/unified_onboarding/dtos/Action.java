/*
 * A component made of OUComponent's fields plus a title, with the title parceled after the base
 * fields.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Action extends OUComponent {

    public static final Parcelable.Creator<Action> CREATOR = (Parcelable.Creator) new ModelCreator(0);
    public final String title;

    /**
     * super(parcel) must run first so the base fields are consumed before the title is read,
     * matching writeToParcel's order.
     */
    public Action(Parcel parcel) {
        super(parcel);
        this.title = parcel.readString();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Action{id='");
        builder.append(this.id).append('\'').append(", track_id='");
        builder.append(this.trackId).append('\'').append(", title='");
        builder.append(this.title).append('\'').append(", type='");
        return builder.append(this.type).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The base class writes id, type, trackId and validations first; the title goes last, where
     * the Parcel constructor expects it.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.title);
    }
}
