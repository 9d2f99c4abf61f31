/*
 * Describes one carousel entry as three URL strings and a text, carried as a Parcelable. The
 * parcel constructor reads the four strings in the same order writeToParcel writes them.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

@KeepName
@Model
class CarouselElementModel() : Parcelable {
    private var urlPending: String? = null
    private var urlFocus: String? = null
    private var urlSend: String? = null
    private var text: String? = null

    /**
     * Any of the four can come back null, because readString returns null for a null that
     * writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        urlPending = parcel.readString()
        urlFocus = parcel.readString()
        urlSend = parcel.readString()
        text = parcel.readString()
    }

    fun getUrlPending(): String? = urlPending

    fun getUrlFocus(): String? = urlFocus

    fun getUrlSend(): String? = urlSend

    fun getText(): String? = text

    override fun toString(): String = "CarouselElementModel(urlPending=${getUrlPending()}, urlFocus=${getUrlFocus()}, urlSend=${getUrlSend()}, text=${getText()})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlPending)
        parcel.writeString(urlFocus)
        parcel.writeString(urlSend)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform looks up a static field named CREATOR. Naming the companion CREATOR is what
     * places that field on the class, and CarouselModel's readList depends on it to rebuild each
     * element.
     */
    companion object CREATOR : Parcelable.Creator<CarouselElementModel> {
        override fun createFromParcel(parcel: Parcel): CarouselElementModel {
            return CarouselElementModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselElementModel?> {
            return arrayOfNulls(size)
        }
    }
}
