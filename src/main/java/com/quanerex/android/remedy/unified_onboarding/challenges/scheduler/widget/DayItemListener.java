/*
 * Declares an empty interface, used as the type of DayItemWidget's listener field.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget;

public interface DayItemListener {
}
