package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget;

/**
 * Told when the user changed a time range row.
 */
public interface ScheduleItemListener {

    void onTimeRangeUpdated(TimeRangeWidget timeRangeWidget);
}
