/*
 * Declares what a tapped action exposes: a connection string, a track with a trackable flag,
 * raw-typed tracking and extra maps, and a position.
 */
package com.tortadex.driver.view.components.event;

import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.tracks.TrackDTO;

import java.util.HashMap;

public interface OnActionTappedEvent {

    String getConnection();

    TrackDTO getTrack();

    boolean isTrackable();

    HashMap getTrackingData();

    HashMap getExtraData();

    PositionDTO getPosition();

}
