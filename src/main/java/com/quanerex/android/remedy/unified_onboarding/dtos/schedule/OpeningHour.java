/*
 * An immutable, Gson-mapped opening range holding an open time, a close time and an ordinal,
 * written to a parcel as two strings and then one int.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator;

/** One opening range of a day, "HH:mm" to "HH:mm", and its place among the day's ranges. */
public final class OpeningHour implements Parcelable {

    /**
     * The creator comes from the shared ChallengeCreator, cast to this type; whatever it reads has
     * to follow the order in which writeToParcel writes.
     */
    public static final Parcelable.Creator<OpeningHour> CREATOR = (Parcelable.Creator) new ChallengeCreator(9);

    @SerializedName("open")
    public final String open;
    @SerializedName("close")
    public final String close;
    @SerializedName("ordinal")
    public final int ordinal;

    public OpeningHour(String open, String close, int ordinal) {
        this.open = open;
        this.close = close;
        this.ordinal = ordinal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open);
        dest.writeString(close);
        dest.writeInt(ordinal);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
