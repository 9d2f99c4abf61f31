/*
 * Holds an asset's margins as six integers, written to and read from an Android Parcel in one
 * fixed order. After construction the values only flow out through getters.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MarginConfigurationModel() : Parcelable {

    private var marginTopLandscape = 0
    private var marginTop = 0
    /**
     * Kept as an int separate from marginTop; nothing here converts between the two.
     */
    private var marginTopPercent = 0
    private var marginBottom = 0
    private var marginLeft = 0
    private var marginRight = 0

    /**
     * Six ints in the order top landscape, top, top percent, bottom, left, right. Reordering one
     * side without the other swaps values, so a stored top of 16 could come back as
     * marginTopPercent.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(marginTopLandscape)
        parcel.writeInt(marginTop)
        parcel.writeInt(marginTopPercent)
        parcel.writeInt(marginBottom)
        parcel.writeInt(marginLeft)
        parcel.writeInt(marginRight)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        marginTopLandscape = parcel.readInt()
        marginTop = parcel.readInt()
        marginTopPercent = parcel.readInt()
        marginBottom = parcel.readInt()
        marginLeft = parcel.readInt()
        marginRight = parcel.readInt()
    }

    fun getMarginBottom(): Int {
        return marginBottom
    }

    fun getMarginLeft(): Int {
        return marginLeft
    }

    fun getMarginRight(): Int {
        return marginRight
    }

    fun getMarginTop(): Int {
        return marginTop
    }

    fun getMarginTopPercent(): Int {
        return marginTopPercent
    }

    companion object {
        @JvmField val CREATOR = MarginConfigurationModelCreator()
    }

}
