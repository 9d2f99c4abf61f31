/*
 * A Gson-mapped saved day group made of nested day items, opening ranges, an all-day flag, an
 * ordinal and a mutable id. writeToParcel lays these out in that order, putting each list behind a
 * 0/1 null flag and a size. A reader therefore has to take the same fields in the same order,
 * ending with the id.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator;

import java.util.List;

/**
 * A saved group of days with the same opening hours (or a single day, listed in [days] by its id),
 * open all day or during [hours].
 */
public final class SchedulerItemSelected implements Parcelable {

    public static final Parcelable.Creator<SchedulerItemSelected> CREATOR = (Parcelable.Creator) new ChallengeCreator(12);

    @SerializedName("id")
    public String id;
    @SerializedName("days")
    public final List<SchedulerItemSelected> days;
    @SerializedName("hours")
    public final List<OpeningHour> hours;
    @SerializedName("open_all_day")
    public final boolean openAllDay;
    @SerializedName("ordinal")
    public final int ordinal;

    public SchedulerItemSelected(List<SchedulerItemSelected> days, List<OpeningHour> hours, boolean openAllDay, int ordinal) {
        this.days = days;
        this.hours = hours;
        this.openAllDay = openAllDay;
        this.ordinal = ordinal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested days go through writeParcelable, which also stores each item's class name, while
        // the hours below are written field by field in place.
        if (days == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(days.size());
            for (SchedulerItemSelected day : days) {
                dest.writeParcelable(day, flags);
            }
        }
        if (hours == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(hours.size());
            for (OpeningHour hour : hours) {
                hour.writeToParcel(dest, flags);
            }
        }
        // The flag is stored as an int: 1 for true, 0 for false.
        dest.writeInt(openAllDay ? 1 : 0);
        dest.writeInt(ordinal);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
