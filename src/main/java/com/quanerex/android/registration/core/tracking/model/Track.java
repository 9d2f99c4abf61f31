/*
 * Pairs a Melidata event with an optional Analytics event so both travel as one serializable
 * object. The one-argument constructor leaves analytics null, so callers of getAnalyticsTrack must
 * expect null.
 */
package com.quanerex.android.registration.core.tracking.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class Track implements Serializable {

    private static final long serialVersionUID = -8362810412294095831L;

    private final Melidata melidata;

    private final Analytics analytics;

    /**
     * Melidata-only track, with analytics stored as null.
     */
    public Track(Melidata melidata) {
        this.melidata = melidata;
        this.analytics = null;
    }

    public Track(Melidata melidata, Analytics analytics) {
        this.melidata = melidata;
        this.analytics = analytics;
    }

    public Analytics getAnalyticsTrack() {
        return analytics;
    }

    public Melidata getMelidataTrack() {
        return melidata;
    }

    @Override
    public String toString() {
        return "Track{" +
                "melidataTrack=" + melidata +
                ", analyticsTrack=" + analytics +
                '}';
    }
}
