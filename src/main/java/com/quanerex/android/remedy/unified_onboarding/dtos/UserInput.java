/*
 * OUComponent for a single text field: a title, input type, current value, hint, helper text and a
 * capital-letters flag. It can be built from values, passing the id, type, track id and Validation
 * list on to the base class, or rebuilt from a Parcel. writeToParcel writes the base fields
 * through super, then five strings, then the flag as an int. The Parcel constructor reads them
 * back in that order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class UserInput extends OUComponent {

    public final String title;

    public final String inputType;

    public final String value;

    public final String hint;

    public final String helper;

    public final boolean capitalLetters;

    /**
     * Builds an input from values. validator is handed unchanged to the base constructor.
     */
    public UserInput(
            String id,
            String type,
            String trackId,
            List<Validation> validator,
            String title,
            String inputType,
            String value,
            String hint,
            String helper,
            boolean capitalLetters) {
        super(id, type, trackId, validator);
        this.title = title;
        this.inputType = inputType;
        this.value = value;
        this.hint = hint;
        this.helper = helper;
        this.capitalLetters = capitalLetters;
    }

    @Override
    public String toString() {
        return "UserInput{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", input_type='" + inputType + '\'' +
                ", track_id='" + trackId + '\'' +
                ", value='" + value + '\'' +
                ", hint='" + hint + '\'' +
                ", helper='" + helper + '\'' +
                ", capitalLetters='" + capitalLetters + '\'' +
                ", validator='" + validations + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel,flags);
        parcel.writeString(title);
        parcel.writeString(inputType);
        parcel.writeString(value);
        parcel.writeString(hint);
        parcel.writeString(helper);
        // The flag is stored as an int, 1 or 0. The Parcel constructor treats only 1 as true, so a
        // written true (1) reads back as true.
        parcel.writeInt(capitalLetters ? 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Reads the base fields first via super(in), mirroring the super call at the start of
     * writeToParcel.
     */
    public UserInput(Parcel in) {
        super(in);
        title = in.readString();
        inputType = in.readString();
        value = in.readString();
        hint = in.readString();
        helper = in.readString();
        capitalLetters = in.readInt() == 1;
    }

    public static final Creator<UserInput> CREATOR = new Creator<UserInput>() {
        @Override
        public UserInput createFromParcel(Parcel in) {
            return new UserInput(in);
        }

        @Override
        public UserInput[] newArray(int size) {
            return new UserInput[size];
        }
    };
}
