package com.quanerex.android.scanner.base.ui

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator
import java.io.Serializable

/**
 * Contains all the information returned by a scanner engine implementation
 * plus frameMetadata object with all the information about the image
 * used to perform the scannning.
 */
class DataResult(
    /**
     * The value of the scanned content.
     */
    val value: String,

    /**
     * An optional value showing the pattern of the scanned content.
     */
    var pattern: String? = null,

    /**
     * An optional value representing the bounding box of a detected barcode.
     */
    var boundingBox: BoundingBox? = null,

    /**
     * An optional value representing the attributes of the image used to perform the scanning.
     */
    var frameMetadata: FrameMetadata? = null
) : Parcelable, Serializable {
    /**
     * Reads in the order writeToParcel writes: value, pattern, bounding box, frame metadata. A
     * null value string becomes "", since value is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readTypedObject(BoundingBox.CREATOR),
        parcel.readTypedObject(FrameMetadata.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeTypedObject stores a presence marker, so a null boundingBox or frameMetadata comes back
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(pattern)
        parcel.writeTypedObject(boundingBox, flags)
        parcel.writeTypedObject(frameMetadata, flags)
    }

    companion object {
        /**
         * Keep fixed; a different value makes previously serialized instances fail to deserialize.
         */
        private const val serialVersionUID: Long = 8712657037908150307L

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DataResult?> =
            ChallengeCreator(16) as Parcelable.Creator<DataResult?>
    }
}
