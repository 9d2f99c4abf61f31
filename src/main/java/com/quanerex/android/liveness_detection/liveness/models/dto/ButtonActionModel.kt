package com.quanerex.android.liveness_detection.liveness.models.dto

import android.os.Parcel
import android.os.Parcelable
import models.dto.assetssubmodels.TooltipConfigurationModel

/**
 * A button of a liveness step: its label, look and width, the action it runs (with the deeplink a
 * "redirect" action opens) and the tooltip shown beside it.
 */
class ButtonActionModel() : Parcelable {
    var id: Int = 0
    var text: String? = null
    var style: String? = null
    var action: String? = null
    var redirectDeeplink: String? = null
    var clickable: Boolean = true
    var fixedWidthDp: Float = 0f
    var widthPercent: Float = 0f
    var tooltipConfiguration: TooltipConfigurationModel? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        text = parcel.readString()
        style = parcel.readString()
        action = parcel.readString()
        redirectDeeplink = parcel.readString()
        clickable = parcel.readByte() != 0.toByte()
        fixedWidthDp = parcel.readFloat()
        widthPercent = parcel.readFloat()
        tooltipConfiguration = parcel.readParcelable(TooltipConfigurationModel::class.java.classLoader)
    }

    /** Writes in the order the Parcel constructor reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeString(style)
        parcel.writeString(action)
        parcel.writeString(redirectDeeplink)
        parcel.writeByte(if (clickable) 1 else 0)
        parcel.writeFloat(fixedWidthDp)
        parcel.writeFloat(widthPercent)
        parcel.writeParcelable(tooltipConfiguration, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonActionModel> {
        override fun createFromParcel(parcel: Parcel): ButtonActionModel = ButtonActionModel(parcel)

        override fun newArray(size: Int): Array<ButtonActionModel?> = arrayOfNulls(size)
    }
}
