/*
 * Carries three integer percentages for the header, body and footer heights as a Parcelable,
 * written and read as three ints in header, body, footer order.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

@KeepName
@Model
class ViewSizeConfigurationModel() : Parcelable {

    /**
     * The 0 initializer makes these Int, so a default-constructed instance reports all three as 0.
     * Any int read from the parcel, negative or above 100, is kept unchanged.
     */
    private var headerHeightPercent = 0
    private var bodyHeightPercent = 0
    private var footerHeightPercent = 0

    constructor(parcel: Parcel) : this() {
        headerHeightPercent = parcel.readInt()
        bodyHeightPercent = parcel.readInt()
        footerHeightPercent = parcel.readInt()
    }

    fun getHeaderHeightPercent(): Int = headerHeightPercent

    fun getBodyHeightPercent(): Int = bodyHeightPercent

    fun getFooterHeightPercent(): Int = footerHeightPercent

    override fun toString(): String = "ViewSizeConfigurationModel(headerHeightPercent=${getHeaderHeightPercent()}, " +
        "bodyHeightPercent=${getBodyHeightPercent()}, footerHeightPercent=${getFooterHeightPercent()})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(headerHeightPercent)
        parcel.writeInt(bodyHeightPercent)
        parcel.writeInt(footerHeightPercent)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilt instances get their values only through the parcel constructor, and newArray leaves
     * every slot null.
     */
    companion object CREATOR : Parcelable.Creator<ViewSizeConfigurationModel> {
        override fun createFromParcel(parcel: Parcel): ViewSizeConfigurationModel {
            return ViewSizeConfigurationModel(parcel)
        }

        override fun newArray(size: Int): Array<ViewSizeConfigurationModel?> {
            return arrayOfNulls(size)
        }
    }
}
