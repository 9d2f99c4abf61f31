/*
 * Holds a tooltip's text, placement, style, dismiss flag and two delays, and copies them through
 * an Android Parcel. The companion CREATOR lets the platform rebuild instances, and writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TooltipConfigurationModel() : Parcelable {
    /**
     * Setters are private, so values come only from these defaults or from a Parcel; body is never
     * null.
     */
    var body: String = ""
        private set
    var showDelay: Long = 1000L
        private set
    var hideDelay: Long = 5000L
        private set
    var isDismissible: Boolean = false
        private set
    var style: String? = null
        private set
    var title: String? = null
        private set
    var location: String? = null
        private set
    var size: String? = null
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isDismissible) 1 else 0)
        parcel.writeString(style)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(location)
        parcel.writeString(size)
        parcel.writeLong(showDelay)
        parcel.writeLong(hideDelay)
    }

    override fun describeContents(): Int = 0

    constructor(parcel: Parcel) : this() {
        // Reads back in exactly the order writeToParcel wrote: the dismiss byte, five strings,
        // then both delays. A change on one side must be mirrored on the other.
        isDismissible = parcel.readByte() != 0.toByte()
        style = parcel.readString()
        title = parcel.readString()
        // A null body in the parcel becomes an empty string.
        body = parcel.readString().orEmpty()
        location = parcel.readString()
        size = parcel.readString()
        showDelay = parcel.readLong()
        hideDelay = parcel.readLong()
    }

    companion object {
        @JvmField
        val CREATOR = TooltipConfigurationModelCreator()
    }
}
