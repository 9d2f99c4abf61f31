/*
 * Adds a title and up to three action items to ComponentDataDTO's fields. They are read in
 * declaration order after the parent's fields and written back in that same order.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CircularComponentGroupDataDTO(parcel: Parcel) : ComponentDataDTO(parcel) {

    /**
     * Read before the actions, so writeToParcel writes title before actionFirst.
     */
    val title: String? = parcel.readString()

    /**
     * Each action may be null, and each is restored as the concrete class that was recorded when
     * it was written.
     */
    val actionFirst: ActionComponentDataDTO? =
        parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    val actionSecond: ActionComponentDataDTO? =
        parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    val actionThird: ActionComponentDataDTO? =
        parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CircularComponentGroupDataDTO> = ParcelableCreatorFactory(0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeParcelable(actionFirst, flags)
        dest.writeParcelable(actionSecond, flags)
        dest.writeParcelable(actionThird, flags)
    }

    /**
     * The parent's text from super.toString() is appended after the closing parenthesis.
     */
    override fun toString(): String {
        return "CircularComponentGroupDataDTO(" +
            "title=$title, " +
            "actionFirst=$actionFirst, " +
            "actionSecond=$actionSecond, " +
            "actionThird=$actionThird" +
            ")" +
            super.toString()
    }
}
