/*
 * Holds the settings for the blurry-detection step and carries them across Android parcels. The
 * parcel constructor reads the fields in exactly the order that writeToParcel writes them, and the
 * companion CREATOR passes each parcel to that constructor. All five properties have private
 * setters, and in the shown code they are assigned only while reading a parcel.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection.blurrydetection

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * This model contains configuration attributes for the Blurry Detection Step
 */
@Model
@KeepName
class BlurryDetectionConfigurationModel() : Parcelable {
    var doBlurryOnRecognition = false
        private set

    var varianceThreshold = 0
        private set

    var recognitionVarianceThreshold = 0
        private set

    var blurryDetectionCountOut = 0
        private set

    var validationToResetLastValues: String? = null
        private set

    /**
     * This read order must match writeToParcel field for field, because the parcel has no field
     * names. Reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        // The boolean travels as a byte, and any nonzero byte reads back as true. That matches
        // writeToParcel, which writes 1 or 0.
        doBlurryOnRecognition = parcel.readByte() != 0.toByte()
        varianceThreshold = parcel.readInt()
        recognitionVarianceThreshold = parcel.readInt()
        blurryDetectionCountOut = parcel.readInt()
        validationToResetLastValues = parcel.readString()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("BlurryDetectionConfigurationModel(")
            .append("doBlurryOnRecognition=")
            .append(doBlurryOnRecognition).append(", ")
            .append("varianceThreshold=")
            .append(varianceThreshold).append(", ")
            .append("recognitionVarianceThreshold=")
            .append(recognitionVarianceThreshold).append(", ")
            .append("blurryDetectionsCountOut=")
            .append(blurryDetectionCountOut).append(",")
            .append("validationToResetLastValues=")
            .append(validationToResetLastValues)
            .append(')')
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (doBlurryOnRecognition) 1 else 0)
        parcel.writeInt(varianceThreshold)
        parcel.writeInt(recognitionVarianceThreshold)
        parcel.writeInt(blurryDetectionCountOut)
        // A null string is written as well, so the constructor can read it back as null.
        parcel.writeString(validationToResetLastValues)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = BlurryDetectionConfigurationModelCreator()
    }
}
