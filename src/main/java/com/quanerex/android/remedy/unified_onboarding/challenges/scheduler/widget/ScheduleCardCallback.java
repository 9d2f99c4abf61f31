/*
 * Declares the contract a schedule card uses to ask its host for the day count and whether days
 * can be selected. Through it the card reports day clicks, long clicks, range removals, day-state
 * changes and range edits, each keyed by UUID.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget;

import androidx.annotation.NonNull;

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel;

import java.util.UUID;

public interface ScheduleCardCallback {

    int getDayCount();

    boolean isSelectable();

    void onDayClicked(@NonNull final UUID dayId);

    void onDayLongClicked(@NonNull final UUID dayId);

    void onRangeRemoved(@NonNull final UUID dayId, @NonNull final UUID timeRangeId);

    void updateDayState(@NonNull final UUID dayId, @NonNull String status);

    void updateRange(@NonNull final UUID dayId, @NonNull final UUID timeRangeId, @NonNull final TimeRangeModel model);
}
