/*
 * Carries a title and an optional boolean through an Android Parcel, after the fields that the
 * OUComponent superclass writes and reads. The constructor and writeToParcel must keep one order:
 * superclass data, then title, then one byte for the three-state value.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckableComponent extends OUComponent {

    public static final Parcelable.Creator<CheckableComponent> CREATOR = (Parcelable.Creator) new ModelCreator(3);

    public final String title;

    public final Boolean value;

    public CheckableComponent(final Parcel in) {
        super(in);
        title = in.readString();
        // 0 = null, 1 = true, anything else = false
        final byte tmpValue = in.readByte();
        value = (tmpValue == 0) ? null : Boolean.valueOf(tmpValue == 1);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Checkable{" +
                "id='" + id + '\'' +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        // Null writes 0, true writes 1 and false writes 2. The constructor maps 2 back to false,
        // so all three states survive a round trip.
        dest.writeByte((byte) (value == null ? 0 : value ? 1 : 2));
    }
}
