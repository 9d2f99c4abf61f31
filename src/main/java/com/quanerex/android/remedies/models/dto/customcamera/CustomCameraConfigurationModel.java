/*
 * Carries four camera-step settings between components as a Parcel: a byte flag, two ints and a
 * string. The Parcel constructor reads them back in exactly that order.
 */
package com.quanerex.android.remedies.models.dto.customcamera;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Step-wide settings of a camera step: voice guidance, the upload retry interval and polling
 * delay in milliseconds (0 means the presenter's default), and the metadata tags read from the
 * picture, as a comma separated list.
 */
@KeepName
@Model
public class CustomCameraConfigurationModel implements Parcelable {

    public static final Parcelable.Creator<CustomCameraConfigurationModel> CREATOR =
        new Parcelable.Creator<CustomCameraConfigurationModel>() {
            @Override
            public CustomCameraConfigurationModel createFromParcel(Parcel parcel) {
                return new CustomCameraConfigurationModel(parcel);
            }

            @Override
            public CustomCameraConfigurationModel[] newArray(int size) {
                return new CustomCameraConfigurationModel[size];
            }
        };

    /**
     * Written as a single byte, 1 for true and 0 for false.
     */
    private boolean voiceGuidanceEnabled;
    /**
     * Both intervals are int milliseconds, so values up to about 24.8 days fit before the int
     * overflows.
     */
    private int retryInterval;
    private int pollingDelay;
    /**
     * Kept as one raw string, not a list, so a reader splits it on commas itself. A null string
     * parcels back as null.
     */
    private String metadataTags;

    /**
     * A default instance has voice guidance off, both intervals at 0 and the tags null.
     */
    public CustomCameraConfigurationModel() {
    }

    /**
     * The order must match writeToParcel: swapping the two readInt calls would exchange
     * retryInterval and pollingDelay without any error, because both are ints.
     */
    public CustomCameraConfigurationModel(Parcel parcel) {
        voiceGuidanceEnabled = parcel.readByte() != 0;
        retryInterval = parcel.readInt();
        pollingDelay = parcel.readInt();
        metadataTags = parcel.readString();
    }

    public boolean isVoiceGuidanceEnabled() {
        return voiceGuidanceEnabled;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public int getPollingDelay() {
        return pollingDelay;
    }

    public String getMetadataTags() {
        return metadataTags;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (voiceGuidanceEnabled ? 1 : 0));
        parcel.writeInt(retryInterval);
        parcel.writeInt(pollingDelay);
        parcel.writeString(metadataTags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
