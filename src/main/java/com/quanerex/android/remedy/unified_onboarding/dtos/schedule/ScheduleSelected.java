/*
 * Holds a list of saved day groups and one holiday group, and writes both to a parcel by hand.
 * Each part starts with an int flag: 0 for null and 1 for present. The list then writes its size,
 * followed by each item's own fields in place, with no class name.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator;

import java.util.List;

/** The opening hours already saved: the groups of normal days and the holidays. */
public final class ScheduleSelected implements Parcelable {

    public static final Parcelable.Creator<ScheduleSelected> CREATOR = (Parcelable.Creator) new ChallengeCreator(11);

    @SerializedName("normal_days")
    public final List<SchedulerItemSelected> normalDays;
    @SerializedName("holidays")
    public final SchedulerItemSelected holidays;

    public ScheduleSelected(List<SchedulerItemSelected> normalDays, SchedulerItemSelected holidays) {
        this.normalDays = normalDays;
        this.holidays = holidays;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (normalDays == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Example: two groups write 1 and 2, then the first group's fields and then the
            // second's; a null list writes only 0.
            dest.writeInt(normalDays.size());
            for (SchedulerItemSelected item : normalDays) {
                item.writeToParcel(dest, flags);
            }
        }
        if (holidays == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            holidays.writeToParcel(dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
