/*
 * Holds an asset's size as absolute width and height ints plus width-percent, height-percent and
 * aspect-ratio floats. These are sent through an Android Parcel in that order and exposed
 * read-only through getters.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SizeConfigurationModel() : Parcelable {

    /**
     * All five values start at 0, and nothing here derives one from another. An aspectRatio of 0
     * stays 0 unless the parcel supplied a value.
     */
    private var width = 0
    private var height = 0
    private var widthPercent = 0F
    private var heightPercent = 0F
    private var aspectRatio = 0F

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeFloat(widthPercent)
        parcel.writeFloat(heightPercent)
        parcel.writeFloat(aspectRatio)
    }

    constructor(parcel: Parcel) : this() {
        width = parcel.readInt()
        height = parcel.readInt()
        widthPercent = parcel.readFloat()
        heightPercent = parcel.readFloat()
        aspectRatio = parcel.readFloat()
    }

    fun getAspectRatio(): Float {
        return aspectRatio
    }

    fun getHeight(): Int {
        return height
    }

    fun getHeightPercent(): Float {
        return heightPercent
    }

    fun getWidth(): Int {
        return width
    }

    fun getWidthPercent(): Float {
        return widthPercent
    }

    companion object {
        @JvmField val CREATOR = SizeConfigurationModelCreator()
    }

}
