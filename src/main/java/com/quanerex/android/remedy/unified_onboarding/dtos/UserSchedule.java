/*
 * OUComponent describing a schedule editor: selectable days as Option entries, many title and
 * button labels, default open and close values, a time format, an int maxTimePeriods, nested error
 * messages and the already selected schedules. The base fields are parcelled first through super.
 * After them come two strings, the typed day list, fifteen more strings, an int and two nested
 * Parcelables, in the same order the Parcel constructor reads them.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages;
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleSelected;

import java.util.List;

@Model
public class UserSchedule extends OUComponent {


    public final String daysTitle;

    public final String holidayTitle;

    /**
     * Parcelled as a typed list between holidayTitle and openTitle. A null list reads back as
     * null.
     */
    public final List<Option> days;

    public final String openTitle;

    public final String closeTitle;

    public final String defaultOpen;

    public final String defaultClose;

    public final String deleteTimeButtonImage;

    public final String addTimeButton;

    public final String deleteButton;

    public final String deleteHolidayButton;

    public final String openAllDayTitle;

    public final String saveButtonTitle;

    public final String cancelButtonTitle;

    public final String addHolidayButton;

    public final String addDayButton;

    public final String openAllDayValue;

    public final String timeFormat;

    /**
     * The only int field. It sits between timeFormat and errorMessages in the Parcel, so it must
     * be read with readInt at that exact position.
     */
    public final int maxTimePeriods;

    public final ScheduleErrorMessages errorMessages;

    /**
     * Nested Parcelable read with its own class loader. It is written last, so it must also be
     * read last.
     */
    public final ScheduleSelected selectedSchedules;


    /**
     * Fields are read in the same order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later field is read from the wrong bytes.
     */
    public UserSchedule(Parcel in) {
        super(in);
        daysTitle = in.readString();
        holidayTitle = in.readString();
        // Read after the two leading strings, mirroring writeTypedList in writeToParcel.
        days = in.createTypedArrayList(Option.CREATOR);
        openTitle = in.readString();
        closeTitle = in.readString();
        defaultOpen = in.readString();
        defaultClose = in.readString();
        deleteTimeButtonImage = in.readString();
        addTimeButton = in.readString();
        deleteButton = in.readString();
        deleteHolidayButton = in.readString();
        openAllDayTitle = in.readString();
        saveButtonTitle = in.readString();
        cancelButtonTitle = in.readString();
        addHolidayButton = in.readString();
        addDayButton = in.readString();
        openAllDayValue = in.readString();
        timeFormat = in.readString();
        maxTimePeriods = in.readInt();
        // The class loaders of the nested types let readParcelable resolve the class name stored
        // by writeParcelable. A null written there reads back as null.
        errorMessages = in.readParcelable(ScheduleErrorMessages.class.getClassLoader());
        selectedSchedules = in.readParcelable(ScheduleSelected.class.getClassLoader());
    }


    @Override
    public String toString() {
        return "UserSchedule {" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", track_id='" + trackId + '\'' +
                ", validator='" + validations + '\'' +
                ", days_title='" + daysTitle + '\'' +
                ", holiday_title='" + holidayTitle + '\'' +
                ", days='" + days + '\'' +
                ", open_title='" + openTitle + '\'' +
                ", close_title='" + closeTitle + '\'' +
                ", default_open='" + defaultOpen + '\'' +
                ", default_close='" + defaultClose + '\'' +
                ", delete_time_button_image='" + deleteTimeButtonImage + '\'' +
                ", add_time_button='" + addTimeButton + '\'' +
                ", delete_button='" + deleteButton + '\'' +
                ", delete_holiday_button='" + deleteHolidayButton + '\'' +
                ", open_all_day_title='" + openAllDayTitle + '\'' +
                ", save_button_title='" + saveButtonTitle + '\'' +
                ", cancel_button_title='" + cancelButtonTitle + '\'' +
                ", add_holiday_button='" + addHolidayButton + '\'' +
                ", add_day_button='" + addDayButton + '\'' +
                ", open_all_day_value='" + openAllDayValue + '\'' +
                ", time_format='" + timeFormat + '\'' +
                ", max_time_periods='" + maxTimePeriods + '\'' +
                ", error_message='" + errorMessages + '\'' +
                ", selected_schedules='" + selectedSchedules + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Base fields are written first, to match super(in) at the start of the constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeString(daysTitle);
        parcel.writeString(holidayTitle);
        parcel.writeTypedList(days);
        parcel.writeString(openTitle);
        parcel.writeString(closeTitle);
        parcel.writeString(defaultOpen);
        parcel.writeString(defaultClose);
        parcel.writeString(deleteTimeButtonImage);
        parcel.writeString(addTimeButton);
        parcel.writeString(deleteButton);
        parcel.writeString(deleteHolidayButton);
        parcel.writeString(openAllDayTitle);
        parcel.writeString(saveButtonTitle);
        parcel.writeString(cancelButtonTitle);
        parcel.writeString(addHolidayButton);
        parcel.writeString(addDayButton);
        parcel.writeString(openAllDayValue);
        parcel.writeString(timeFormat);
        parcel.writeInt(maxTimePeriods);
        // Both nested objects receive the caller's flags and are written with their class names.
        parcel.writeParcelable(errorMessages, flags);
        parcel.writeParcelable(selectedSchedules, flags);
    }

    /**
     * CREATOR is the field Android looks up to rebuild UserSchedule instances, including ones read
     * through readParcelable.
     */
    public static final Creator<UserSchedule> CREATOR = new Creator<UserSchedule>() {
        @Override
        public UserSchedule createFromParcel(Parcel in) {
            return new UserSchedule(in);
        }

        @Override
        public UserSchedule[] newArray(int size) {
            return new UserSchedule[size];
        }
    };
}
