/*
 * Holds header, body and footer height percentages and copies them through an Android Parcel as
 * three ints, which are read back in the order they were written.
 */
package models.dto.view

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ViewSizeConfigurationModel() : Parcelable {
    /**
     * The defaults add up to 100 (0 + 78 + 22). The setters are public and accept any value, and
     * nothing here checks the sum.
     */
    var headerHeightPercent: Int = 0
    var bodyHeightPercent: Int = 78
    var footerHeightPercent: Int = 22

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(headerHeightPercent)
        parcel.writeInt(bodyHeightPercent)
        parcel.writeInt(footerHeightPercent)
    }

    override fun describeContents(): Int = 0

    constructor(parcel: Parcel) : this() {
        headerHeightPercent = parcel.readInt()
        bodyHeightPercent = parcel.readInt()
        footerHeightPercent = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR = ViewSizeConfigurationModelCreator()
    }
}
