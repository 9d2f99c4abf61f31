/*
 * Holds a carousel's state and carries it as a Parcelable: its CarouselElementModel entries, the
 * index of the current one, focused and unfocused text colours, a redraw flag and a vertical
 * alignment. The parcel constructor mirrors writeToParcel value for value, with verticalAlign read
 * last even though it is declared first.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

import java.util.ArrayList

@KeepName
@Model
class CarouselModel() : Parcelable {
    /**
     * Defaults to "center", and a null alignment read from a parcel falls back to the same value,
     * so either constructor leaves it non-null.
     */
    private var verticalAlign: String? = DEFAULT_VALUE_VERTICAL_ALIGN
    private var actualElement: Int = 0
    private var carouselElements: MutableList<CarouselElementModel> = ArrayList()
    private var textColorUnfocused: String? = null
    private var textColorFocus: String? = null
    private var reDrawCarousel: Boolean = false

    constructor(parcel: Parcel) : this() {
        actualElement = parcel.readInt()
        // Appends to the empty list from the field initializer, rebuilding each element with
        // CarouselElementModel's class loader.
        parcel.readList(carouselElements, CarouselElementModel::class.java.classLoader)
        textColorUnfocused = parcel.readString()
        textColorFocus = parcel.readString()
        reDrawCarousel = parcel.readByte() != 0.toByte()
        verticalAlign = parcel.readString() ?: DEFAULT_VALUE_VERTICAL_ALIGN
    }

    fun getActualElement(): Int = actualElement

    fun getCarouselElements(): MutableList<CarouselElementModel> = carouselElements

    fun getTextColorUnfocused(): String? = textColorUnfocused

    fun getTextColorFocus(): String? = textColorFocus

    fun getReDrawCarousel(): Boolean = reDrawCarousel

    fun getVerticalAlign(): String? = verticalAlign

    override fun toString(): String = "CarouselModel(actualElement=${getActualElement()}, carouselElements=${getCarouselElements()}, textColorUnfocused=${getTextColorUnfocused()}, textColorFocus=${getTextColorFocus()}, reDrawCarousel=${getReDrawCarousel()}, verticalAlign='${getVerticalAlign()}')"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actualElement)
        // writeList records each element's class name along with its data, which readList uses on
        // the receiving side.
        parcel.writeList(carouselElements)
        parcel.writeString(textColorUnfocused)
        parcel.writeString(textColorFocus)
        parcel.writeByte(if (reDrawCarousel) 1 else 0)
        // Written last, matching the final read in the parcel constructor.
        parcel.writeString(verticalAlign)
    }

    override fun describeContents(): Int {
        return 0
    }

            companion object CREATOR : Parcelable.Creator<CarouselModel> {
        private const val DEFAULT_VALUE_VERTICAL_ALIGN = "center"

        override fun createFromParcel(parcel: Parcel): CarouselModel {
            return CarouselModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselModel?> {
            return arrayOfNulls(size)
        }
    }
}
