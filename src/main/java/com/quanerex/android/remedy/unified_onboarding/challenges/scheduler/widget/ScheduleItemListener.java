package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget;

/**
 * Declares no methods.
 */
public interface ScheduleItemListener {
}
