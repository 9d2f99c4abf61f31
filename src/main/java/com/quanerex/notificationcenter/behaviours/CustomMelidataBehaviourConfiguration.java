/*
 * Supplies the settings a MelidataBehaviour reads to track a screen: a customizer that sets the
 * track path, normal track mode, no tracking module, and tracking switched on.
 */
package com.quanerex.notificationcenter.behaviours;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

public class CustomMelidataBehaviourConfiguration implements MelidataBehaviour.MelidataBehaviourConfiguration {

    /**
     * Created once per configuration instance, so every call to getTrackCustomizable hands back
     * the same customizer object.
     */
    private final MelidataBehaviour.OnCustomizeTrack trackCustomizable = new MelidataBehaviour.OnCustomizeTrack() {
        @Override
        public void customizeTrackBuilder(final TrackBuilder trackBuilder) {
            trackBuilder.setPath("/notification_center/screen");
        }
    };

    @Override
    public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
        return trackCustomizable;
    }

    @Override
    public TrackMode getTrackMode() {
        return TrackMode.NORMAL;
    }

    @Override
    public String getTrackingModule(final Context context) {
        return null;
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
