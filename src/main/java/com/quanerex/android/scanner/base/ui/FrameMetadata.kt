package com.quanerex.android.scanner.base.ui

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator
import java.io.Serializable

/**
* Attributes for a detected image used to detect barcodes.
*/
class FrameMetadata(
    /**
    * The width of the scanned image.
    *
    * This value could be not accurate.
    */
    val width: Int,

    /**
    * The height of the scanned image.
    *
    * This value could be not accurate.
    */
    val height: Int,

    /**
    * The rotation of the scanned image.
    *
    * This value could be not accurate.
    */
    val rotation: Int
): Parcelable, Serializable {
    /**
     * Reads width, height, rotation in writeToParcel's order; reordering either side silently
     * swaps values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(rotation)
    }

    companion object {
        /**
         * Keep fixed; Java serialization rejects streams written with a different
         * serialVersionUID.
         */
        private const val serialVersionUID: Long = 8712657037908150304L

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FrameMetadata?> =
            ChallengeCreator(17) as Parcelable.Creator<FrameMetadata?>
    }
}
