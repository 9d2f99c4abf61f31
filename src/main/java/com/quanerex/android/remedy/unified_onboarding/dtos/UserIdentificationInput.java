/*
 * OUComponent for entering a user identification value, with labels, an error icon and message,
 * and a list of UserIdentificationTypeItem choices. super reads and writes the base fields first,
 * then this class's seven strings in a fixed order, then the typed item list. The constructor and
 * writeToParcel must stay in lock-step because the Parcel is read by position.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.dtos.UserIdentificationTypeItem;

import java.util.List;

@Model
public class UserIdentificationInput extends OUComponent {

    public final String title;

    public final String inputType;

    public final String errorIcon;

    public final String value;

    /**
     * Unlike the other fields, hint and helper are not final. They may be changed after
     * construction, and writeToParcel stores their current values.
     */
    public String hint;

    public String helper;

    public final String errorMessage;

    public final List<UserIdentificationTypeItem> items;

    public UserIdentificationInput(Parcel in) {
        super(in);
        title = in.readString();
        inputType = in.readString();
        errorIcon = in.readString();
        value = in.readString();
        hint = in.readString();
        helper = in.readString();
        errorMessage =  in.readString();
        // Uses the UserIdentificationTypeItem CREATOR, so that class's own field order decides how
        // each element is read. A null list stays null.
        items = in.createTypedArrayList(UserIdentificationTypeItem.CREATOR);
    }

    @Override
    public String toString() {
        return "UserIdentificationInput{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", input_type='" + inputType + '\'' +
                ", track_id='" + trackId + '\'' +
                ", value='" + value + '\'' +
                ", errorIcon='" + errorIcon + '\'' +
                ", hint='" + hint + '\'' +
                ", helper='" + helper + '\'' +
                ", validator='" + validations + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", items='" + items + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Base fields go first, to match super(in) in the constructor.
        super.writeToParcel(parcel,flags);
        parcel.writeString(title);
        parcel.writeString(inputType);
        parcel.writeString(errorIcon);
        parcel.writeString(value);
        parcel.writeString(hint);
        parcel.writeString(helper);
        parcel.writeString(errorMessage);
        parcel.writeTypedList(items);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<UserIdentificationInput> CREATOR = new Creator<UserIdentificationInput>() {
        @Override
        public UserIdentificationInput createFromParcel(Parcel in) {
            return new UserIdentificationInput(in);
        }

        @Override
        public UserIdentificationInput[] newArray(int size) {
            return new UserIdentificationInput[size];
        }
    };
}
