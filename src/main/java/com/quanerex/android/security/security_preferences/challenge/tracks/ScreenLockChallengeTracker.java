/*
 * Holds the c0 tracking client plus start time and duration fields; the activity stamps startTime
 * on first creation.
 */
package com.quanerex.android.security.security_preferences.challenge.tracks;

import androidx.room.c0;

import com.google.mlkit.vision.common.internal.TrackingHelpers;

public final class ScreenLockChallengeTracker extends TrackingHelpers {

  public long startTime;
  public long duration;

  public final c0 tracker;

  public ScreenLockChallengeTracker(final c0 tracker) {
    this.tracker = tracker;
  }
}
