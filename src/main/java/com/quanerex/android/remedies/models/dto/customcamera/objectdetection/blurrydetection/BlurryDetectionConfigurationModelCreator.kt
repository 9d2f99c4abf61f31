/*
 * Rebuilds BlurryDetectionConfigurationModel objects from parcels for the Android Parcelable
 * framework by delegating to the model's parcel constructor.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection.blurrydetection

import android.os.Parcel
import android.os.Parcelable

class BlurryDetectionConfigurationModelCreator :
    Parcelable.Creator<BlurryDetectionConfigurationModel> {
    override fun createFromParcel(parcel: Parcel): BlurryDetectionConfigurationModel {
        return BlurryDetectionConfigurationModel(parcel)
    }

    override fun newArray(size: Int): Array<BlurryDetectionConfigurationModel?> {
        // The slots start as null, and the caller fills them.
        return arrayOfNulls(size)
    }
}
