/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model;

public final class ScheduleModelUtils {
}
