/*
 * Tracking setup for a user blocker screen. It reports itself as trackable only when a screen name
 * is present, returns the given track mode, and serves as its own track customizer, which sets the
 * path from the tracker's flow name and the screen name and attaches the data map.
 */
package com.quanerex.android.user_blocker.configurations;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker;

import java.util.Map;

/**
 * Track configuration
 */
public class MelidataBehaviourConfiguration
    implements MelidataBehaviour.MelidataBehaviourConfiguration,
        MelidataBehaviour.OnCustomizeTrack {

  /**
   * The given screen name, used in tracking
   */
  private final String screenName;
  /**
   * Mode of tracking
   */
  private final TrackMode trackMode;
  /**
   * The data to use in tracking
   */
  private final Map<String, ?> data;

  public MelidataBehaviourConfiguration(String screenName, Map<String, ?> data,
      TrackMode trackMode) {
    this.screenName = screenName;
    this.data = data;
    this.trackMode = trackMode;
  }

  @Override
  public boolean isTrackable() {
    return screenName != null;
  }

  @Override
  public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
    // Returns this object, so customizeTrackBuilder below serves as the customization hook.
    return this;
  }

  @Override
  public TrackMode getTrackMode() {
    return trackMode;
  }

  @Override
  public String getTrackingModule(final Context context) {
    return null;
  }

  @Override
  public void customizeTrackBuilder(TrackBuilder trackBuilder) {
    // For flow name "blocker" and screen "home" the path is /blocker/home; a null part becomes the
    // text null.
    final String path = "/" + UserBlockerTracker.instance.getFlowName() + "/" + screenName;
    trackBuilder
        .setPath(path)
        .withData(data);
  }
}
