/*
 * Holds a seller id, a seller name and a list of shipment ids, and rebuilds them from a Parcel in
 * the order writeToParcel writes them: two strings, then the list.
 */
package com.tortadex.driver.model.estimatedpackages

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class EstimatedPackagesDTO(parcel: Parcel) : Parcelable {

    private val sellerId: String? = parcel.readString()
    private val sellerName: String? = parcel.readString()
    private var shipmentsIds : List<Long>

    /**
     * readList fills an existing list rather than returning one, so a fresh mutable list is read
     * into and then assigned; shipmentsIds is therefore never null, at worst empty.
     */
    init {
        val tempList = mutableListOf<Long>()
        parcel.readList(tempList, Long::class.java.classLoader)
        shipmentsIds = tempList
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sellerId)
        parcel.writeString(sellerName)
        parcel.writeList(shipmentsIds)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "EstimatedPackagesDTO(sellerId='$sellerId', " +
            "sellerName='$sellerName', shipmentsIds=$shipmentsIds)"

    companion object {
        @JvmField
        val CREATOR = ComponentParcelCreator<EstimatedPackagesDTO>(18)
    }
}
