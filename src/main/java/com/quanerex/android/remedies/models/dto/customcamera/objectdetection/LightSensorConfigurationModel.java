/*
 * Holds the light sensor check settings and parcels them as a byte flag, an int and two floats,
 * which the Parcel constructor reads back in the same order.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The light sensor check: whether it runs, how many readings it averages and the lux bounds
 * that count as too bright and too dark.
 */
@KeepName
@Model
public class LightSensorConfigurationModel implements Parcelable {

    public static final Parcelable.Creator<LightSensorConfigurationModel> CREATOR =
        new Parcelable.Creator<LightSensorConfigurationModel>() {
            @Override
            public LightSensorConfigurationModel createFromParcel(Parcel parcel) {
                return new LightSensorConfigurationModel(parcel);
            }

            @Override
            public LightSensorConfigurationModel[] newArray(int size) {
                return new LightSensorConfigurationModel[size];
            }
        };

    /**
     * Parcelled as one byte (1 for true, 0 for false), and a default instance leaves the check
     * off.
     */
    private boolean enabled;
    /**
     * The default constructor leaves this count at 0.
     */
    private int maxSamples;
    /**
     * Stored as a float and parcelled with writeFloat, so fractional lux values round-trip
     * exactly.
     */
    private float brightnessThreshold;
    private float darknessThreshold;

    public LightSensorConfigurationModel() {
    }

    /**
     * Both thresholds are floats read back to back, so a read order that drifted from
     * writeToParcel would silently swap the brightness and darkness bounds instead of failing.
     */
    public LightSensorConfigurationModel(Parcel parcel) {
        enabled = parcel.readByte() != 0;
        maxSamples = parcel.readInt();
        brightnessThreshold = parcel.readFloat();
        darknessThreshold = parcel.readFloat();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxSamples() {
        return maxSamples;
    }

    public float getBrightnessThreshold() {
        return brightnessThreshold;
    }

    public float getDarknessThreshold() {
        return darknessThreshold;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeInt(maxSamples);
        parcel.writeFloat(brightnessThreshold);
        parcel.writeFloat(darknessThreshold);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
