/*
 * Carries six alignment flags for an asset through an Android Parcel. writeToParcel stores each
 * flag as one byte, and the parcel constructor reads them back in the same order. The is-getters
 * only read, so the flags cannot change after construction.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class AlignConfigurationModel() : Parcelable {

    private var alignBottom = false
    private var alignTop = false
    private var alignRight = false
    private var alignLeft = false
    private var centerHorizontal = false
    private var centerVertical = false

    /**
     * Writes six bytes, 1 for true and 0 for false, in the order bottom, top, right, left, center
     * horizontal, center vertical. The parcel constructor must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (alignBottom) 1 else 0)
        parcel.writeByte(if (alignTop) 1 else 0)
        parcel.writeByte(if (alignRight) 1 else 0)
        parcel.writeByte(if (alignLeft) 1 else 0)
        parcel.writeByte(if (centerHorizontal) 1 else 0)
        parcel.writeByte(if (centerVertical) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte reads as true, so a stored 1 becomes true and 0 becomes false.
        alignBottom = parcel.readByte() != 0.toByte()
        alignTop = parcel.readByte() != 0.toByte()
        alignRight = parcel.readByte() != 0.toByte()
        alignLeft = parcel.readByte() != 0.toByte()
        centerHorizontal = parcel.readByte() != 0.toByte()
        centerVertical = parcel.readByte() != 0.toByte()
    }

    fun isAlignBottom(): Boolean {
        return alignBottom
    }

    fun isAlignTop(): Boolean {
        return alignTop
    }

    fun isAlignRight(): Boolean {
        return alignRight
    }

    fun isAlignLeft(): Boolean {
        return alignLeft
    }

    fun isCenterHorizontal(): Boolean {
        return centerHorizontal
    }

    fun isCenterVertical(): Boolean {
        return centerVertical
    }

    companion object {
        @JvmField val CREATOR = AlignConfigurationModelCreator()
    }
}
