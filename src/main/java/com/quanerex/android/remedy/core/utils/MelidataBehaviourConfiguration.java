/*
 * Supplies the melidata behaviour with per-screen tracking settings and also serves as its track
 * customizer, since getTrackCustomizable returns this same object. Each track gets a path built
 * from the shared RemedyTracker flow name and this screen name, plus the current extras map as its
 * data. A null screen name makes the screen untrackable.
 */
package com.quanerex.android.remedy.core.utils;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;
import com.quanerex.android.remedy.core.tracking.RemedyTracker;

import java.util.HashMap;
import java.util.Map;

public class MelidataBehaviourConfiguration implements MelidataBehaviour.MelidataBehaviourConfiguration, MelidataBehaviour.OnCustomizeTrack {
    private final String screenName;
    /**
     * Starts as an empty HashMap so tracks carry empty data until setExtras runs; setExtras stores
     * the given map reference itself, so later changes to that map appear in later tracks.
     */
    private Map<String, ?> data;
    private final TrackMode trackMode;

    public MelidataBehaviourConfiguration(String screenName, TrackMode trackMode) {
        this.screenName = screenName;
        this.data = new HashMap<>();
        this.trackMode = trackMode;
    }

    @Override
    public void customizeTrackBuilder(TrackBuilder trackBuilder) {
        // The flow name is read on every call, so with flow "kyc" and screen "landing" the path is
        // "/kyc/landing".
        trackBuilder.setPath(new StringBuilder("/").append(RemedyTracker.INSTANCE.flowName).append("/").append(this.screenName).toString()).withData(this.data);
    }

    @Override
    public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
        return this;
    }

    @Override
    public TrackMode getTrackMode() {
        return this.trackMode;
    }

    @Override
    public String getTrackingModule(Context context) {
        return null;
    }

    @Override
    public boolean isTrackable() {
        return this.screenName != null;
    }

    public void setExtras(Map<String, ?> extras) {
        this.data = extras;
    }
}
