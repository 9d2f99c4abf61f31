/*
 * Holds one flag and parcels it as a single byte through the inline CREATOR.
 */
package com.quanerex.android.remedies.models.dto.customcamera;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Whether the camera step takes its picture by itself, without the capture button.
 */
@KeepName
@Model
public class AutoCaptureModel implements Parcelable {

    /**
     * Declared inline, so this class itself builds instances from a Parcel and sizes arrays of
     * them.
     */
    public static final Parcelable.Creator<AutoCaptureModel> CREATOR =
        new Parcelable.Creator<AutoCaptureModel>() {
            @Override
            public AutoCaptureModel createFromParcel(Parcel parcel) {
                return new AutoCaptureModel(parcel);
            }

            @Override
            public AutoCaptureModel[] newArray(int size) {
                return new AutoCaptureModel[size];
            }
        };

    private boolean enabled;

    /**
     * A default instance has enabled false.
     */
    public AutoCaptureModel() {
    }

    /**
     * The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
     * non-zero byte reads back as true.
     */
    public AutoCaptureModel(Parcel parcel) {
        enabled = parcel.readByte() != 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
