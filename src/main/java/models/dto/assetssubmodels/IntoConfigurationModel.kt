/*
 * Carries two integer ids and two nullable strings (id, intoId, intoType and orientation) through
 * an Android Parcel. The parcel constructor reads them in the write order, and the getters only
 * read.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class IntoConfigurationModel() : Parcelable {

    private var id = 0
    private var intoId = 0
    /**
     * Null survives the parcel round trip as null. The integers stay 0 when no value was read.
     */
    private var intoType: String? = null
    private var orientation: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(intoId)
        parcel.writeString(intoType)
        parcel.writeString(orientation)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        intoId = parcel.readInt()
        intoType = parcel.readString()
        orientation = parcel.readString()
    }

    fun getId(): Int {
        return id
    }

    fun getIntoId(): Int {
        return intoId
    }

    // TODO: MAKE ENUMS
    fun getOrientation(): String? {
        return orientation
    }

    companion object {
        @JvmField val CREATOR = IntoConfigurationModelCreator()
    }
}
