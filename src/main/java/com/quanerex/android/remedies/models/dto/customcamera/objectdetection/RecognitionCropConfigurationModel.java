/*
 * Holds four int crop insets and parcels them as four ints, which the Parcel constructor reads
 * back in the same order.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The part of the frame, in pixels from each edge of the detection's origin, that is cropped
 * for recognition.
 */
@KeepName
@Model
public class RecognitionCropConfigurationModel implements Parcelable {

    public static final Parcelable.Creator<RecognitionCropConfigurationModel> CREATOR =
        new Parcelable.Creator<RecognitionCropConfigurationModel>() {
            @Override
            public RecognitionCropConfigurationModel createFromParcel(Parcel parcel) {
                return new RecognitionCropConfigurationModel(parcel);
            }

            @Override
            public RecognitionCropConfigurationModel[] newArray(int size) {
                return new RecognitionCropConfigurationModel[size];
            }
        };

    /**
     * The parcel order is top, left, bottom, right, not the left, top, right, bottom order of
     * android.graphics.Rect. Both methods must keep this order, because the four ints cannot be
     * told apart in the parcel.
     */
    private int top;
    private int left;
    private int bottom;
    private int right;

    /**
     * All four insets default to 0, and ObjectDetectionConfigurationModel starts with such an
     * instance as its crop.
     */
    public RecognitionCropConfigurationModel() {
    }

    /**
     * For example, a crop written as top 10, left 20, bottom 30, right 40 reads back unchanged
     * only because the reads follow that exact sequence. Reading left first would give left 10 and
     * top 20.
     */
    public RecognitionCropConfigurationModel(Parcel parcel) {
        top = parcel.readInt();
        left = parcel.readInt();
        bottom = parcel.readInt();
        right = parcel.readInt();
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(top);
        parcel.writeInt(left);
        parcel.writeInt(bottom);
        parcel.writeInt(right);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
