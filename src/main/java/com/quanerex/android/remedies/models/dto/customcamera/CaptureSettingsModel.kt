package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * How a camera step takes its picture: whether its buttons hide once object detection finds a
 * match, whether the capture is assisted (the buttons follow the detection's progress), and
 * whether the user may take the picture by hand.
 */
@KeepName
@Model
class CaptureSettingsModel() : Parcelable {
    private var hideButtonsOnMatch: Boolean = false
    private var assistedCapture: Boolean = false
    private var manualCaptureEnabled: Boolean = false

    constructor(parcel: Parcel) : this() {
        hideButtonsOnMatch = parcel.readByte() != 0.toByte()
        assistedCapture = parcel.readByte() != 0.toByte()
        manualCaptureEnabled = parcel.readByte() != 0.toByte()
    }

    fun isHideButtonsOnMatch(): Boolean = hideButtonsOnMatch

    fun isAssistedCapture(): Boolean = assistedCapture

    fun isManualCaptureEnabled(): Boolean = manualCaptureEnabled

    /** Writes in the order the Parcel constructor reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hideButtonsOnMatch) 1 else 0)
        parcel.writeByte(if (assistedCapture) 1 else 0)
        parcel.writeByte(if (manualCaptureEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CaptureSettingsModel> {
        override fun createFromParcel(parcel: Parcel): CaptureSettingsModel = CaptureSettingsModel(parcel)

        override fun newArray(size: Int): Array<CaptureSettingsModel?> = arrayOfNulls(size)
    }
}
