/*
 * Parcelable action that carries a nested ModalDTO after its superclass's fields. The nested
 * object is written and read with the Parcel's own parcelable framing.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.list.ModalDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ShowModalActionDTO(parcel: Parcel) : ActionComponentDataDTO(parcel) {
    /**
     * ModalDTO's class loader lets the Parcel resolve the nested class name it wrote. If null was
     * written, this reads back null.
     */
    val data: ModalDTO? = parcel.readParcelable<ModalDTO>(ModalDTO::class.java.classLoader)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the superclass's fields, which matches the constructor, where super reads
        // before this property initializer runs.
        dest.writeParcelable(data, flags)
    }

    override fun toString(): String = "ShowModalActionDTO(data=$data)${super.toString()}"

    companion object {
        const val NAME = "modal"

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ShowModalActionDTO> =
            ParcelableCreatorFactory<ShowModalActionDTO>(6)
    }
}
