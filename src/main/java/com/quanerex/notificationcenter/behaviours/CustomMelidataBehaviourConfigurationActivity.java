/*
 * Gives a MelidataBehaviour settings with tracking switched off: isTrackable returns false, the
 * mode is deferred, and neither a customizer nor a tracking module is supplied.
 */
package com.quanerex.notificationcenter.behaviours;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

public class CustomMelidataBehaviourConfigurationActivity implements MelidataBehaviour.MelidataBehaviourConfiguration {

    private final MelidataBehaviour.OnCustomizeTrack trackCustomizable = new MelidataBehaviour.OnCustomizeTrack() {
        @Override
        public void customizeTrackBuilder(final TrackBuilder trackBuilder) {
            trackBuilder.setPath("/notification_center/screen");
        }
    };

    @Override
    public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
        // Returns null rather than the trackCustomizable field above, so callers receive no
        // customizer from this configuration.
        return null;
    }

    @Override
    public TrackMode getTrackMode() {
        return TrackMode.DEFERRED;
    }

    @Override
    public String getTrackingModule(final Context context) {
        return null;
    }

    @Override
    public boolean isTrackable() {
        return false;
    }
}
