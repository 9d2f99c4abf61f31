/*
 * Serializable challenge model with a type, a string configuration map and an optional map of
 * Track entries keyed by event name. Each named track getter looks up a fixed key through
 * findTrack.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.io.Serializable;
import java.util.Map;

@Model
public class Challenge implements Serializable {

    private static final long serialVersionUID = 3104726636887796009L;
    private final String type;
    private final Map<String, String> configuration;
    /**
     * Not final, unlike the other fields, because one constructor leaves it unset.
     */
    private Map<String, Track> track;

    /**
     * Leaves track null, so findTrack and every named track getter return null for challenges
     * built this way.
     */
    public Challenge(final String type, final Map<String, String> configuration) {
        this.type = type;
        this.configuration = configuration;
    }

    public Challenge(final String type, final Map<String, String> configuration, final Map<String, Track> track) {
        this.type = type;
        this.configuration = configuration;
        this.track = track;
    }

    /**
     * Returns null both when no track map exists and when the key is absent; for example,
     * getResolvedTrack asks for solve.
     */
    public final Track findTrack(final String trackType) {
        return track != null ? track.get(trackType) : null;
    }

    @Override
    public String toString() {
        return "Challenge{" +
                "type='" + type + '\'' +
                ", configuration=" + configuration +
                ", track=" + track +
                '}';
    }

    public Track getCanceledTrack() {
        return findTrack("cancel");
    }

    public Map<String, String> getConfiguration() {
        return configuration;
    }

    public Track getRequiredTrack() {
        return findTrack("require");
    }

    public Track getResolvedTrack() {
        return findTrack("solve");
    }

    public Track getShowedTrack() {
        return findTrack("show");
    }

    public String getType() {
        return type;
    }
}
