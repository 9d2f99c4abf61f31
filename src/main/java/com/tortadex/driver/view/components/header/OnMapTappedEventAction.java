/*
 * Immutable pair of a text label and a TrackDTO, held in public final fields set once by the
 * constructor.
 */
package com.tortadex.driver.view.components.header;

import com.tortadex.driver.model.tracks.TrackDTO;

public final class OnMapTappedEventAction
{

	public final TrackDTO track;

	public final String label;

	public OnMapTappedEventAction(String label, TrackDTO track)
	{

		this.label = label;
		this.track = track;
	}
}
