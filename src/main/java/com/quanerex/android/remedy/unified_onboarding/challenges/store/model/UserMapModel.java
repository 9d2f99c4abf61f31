/*
 * Holds a map location as a validated challenge item and output. id, type, trackId and showPin are
 * fixed at construction, and getId returns id. latitude and longitude can be overwritten through
 * their setters.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

import java.util.List;

@Model
public class UserMapModel extends ChallengeItem implements Output {
    private final String id;
    private final String type;
    private final String trackId;

    /**
     * Non-final, unlike the other fields, so the coordinates can be replaced in place while the
     * same instance stays registered through addOutput.
     */
    private double latitude;
    private double longitude;
    private final boolean showPin;

    public UserMapModel(String id, String type, String trackId, List<ValidationModel> validations, double latitude, double longitude, boolean showPin) {
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.showPin = showPin;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final boolean isShowPin() {
        return this.showPin;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }
}
