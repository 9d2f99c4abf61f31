/*
 * Describes one detection validation and parcels its six fields as a string, a long, three boolean
 * bytes and a long. The Parcel constructor reads them back in the same order.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * One check run on each detection (by name: "brightness", "border_check" ...): the delay after it
 * fails, whether it is timed or resets the last values, and the vibration that marks it.
 */
@KeepName
@Model
public class ValidationModel implements Parcelable {

    public static final Parcelable.Creator<ValidationModel> CREATOR =
        new Parcelable.Creator<ValidationModel>() {
            @Override
            public ValidationModel createFromParcel(Parcel parcel) {
                return new ValidationModel(parcel);
            }

            @Override
            public ValidationModel[] newArray(int size) {
                return new ValidationModel[size];
            }
        };

    /**
     * A null name parcels and reads back as null.
     */
    private String name;
    /**
     * delay and vibrationDuration are both longs but sit at opposite ends of the parcel record,
     * separated by the three flag bytes.
     */
    private long delay;
    private boolean timed;
    private boolean reset;
    private boolean vibrate;
    private long vibrationDuration;

    /**
     * A default instance has a null name, every flag false and both durations at 0.
     */
    public ValidationModel() {
    }

    public ValidationModel(Parcel parcel) {
        name = parcel.readString();
        delay = parcel.readLong();
        // Each flag is one byte: 1 for true, 0 for false, and any non-zero byte reads as true.
        // timed, reset and vibrate must stay in this sequence, because swapping two of them would
        // silently exchange their values.
        timed = parcel.readByte() != 0;
        reset = parcel.readByte() != 0;
        vibrate = parcel.readByte() != 0;
        vibrationDuration = parcel.readLong();
    }

    public String getName() {
        return name;
    }

    public long getDelay() {
        return delay;
    }

    public boolean isTimed() {
        return timed;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public long getVibrationDuration() {
        return vibrationDuration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(delay);
        parcel.writeByte((byte) (timed ? 1 : 0));
        parcel.writeByte((byte) (reset ? 1 : 0));
        parcel.writeByte((byte) (vibrate ? 1 : 0));
        parcel.writeLong(vibrationDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
