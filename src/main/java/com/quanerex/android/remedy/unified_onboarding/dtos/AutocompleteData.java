/*
 * Pairs an input string with a session token and carries both through a Parcel, input first and
 * token second, for both writing and reading.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class AutocompleteData implements Parcelable {

    public static final Parcelable.Creator<AutocompleteData> CREATOR = (Parcelable.Creator) new ModelCreator(2);
    public final String input;
    public final String sessionToken;

    public AutocompleteData(String input, String sessionToken) {
        this.input = input;
        this.sessionToken = sessionToken;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Labels use snake_case (session_token) rather than the field names.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("AutocompleteData{input='");
        builder.append(this.input).append('\'').append(", session_token='");
        return builder.append(this.sessionToken).append('\'').append('}').toString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.input);
        parcel.writeString(this.sessionToken);
    }

    /**
     * Reads in the same order writeToParcel writes; reversing them would swap input and
     * sessionToken.
     */
    public AutocompleteData(Parcel parcel) {
        this.input = parcel.readString();
        this.sessionToken = parcel.readString();
    }
}
