/*
 * Carries a detection rectangle as four ints so it can pass through an Android Parcel or through
 * Java serialization.
 */
package com.quanerex.android.scanner.base.ui

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator
import java.io.Serializable

/**
 * The rectangle, in image pixels, where a barcode was detected.
 */
class BoundingBox(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) : Parcelable, Serializable {
    /**
     * Reads left, top, right, bottom in writeToParcel's order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor's reads, or a rebuilt box gets its edges
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(left)
        parcel.writeInt(top)
        parcel.writeInt(right)
        parcel.writeInt(bottom)
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BoundingBox?> = ChallengeCreator(15) as Parcelable.Creator<BoundingBox?>
    }
}
