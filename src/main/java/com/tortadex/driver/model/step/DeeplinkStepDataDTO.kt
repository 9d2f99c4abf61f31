/*
 * Deeplink step payload with a url and a clearSession flag, appended after the StepDataDTO fields
 * in the parcel.
 */
package com.tortadex.driver.model.step

import android.os.Parcel
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeeplinkStepDataDTO(
    parcel: Parcel
) : StepDataDTO(parcel) {

    val url: String? = parcel.readString()
    /**
     * The flag travels as one byte: any nonzero byte reads as true, and writeToParcel sends 1 or
     * 0.
     */
    val clearSession: Boolean = parcel.readByte() != 0.toByte()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(url)
        dest.writeByte(if (clearSession) 1 else 0)
    }

    override fun toString(): String = "DeeplinkStepDataDTO(url=$url)" + super.toString()

    companion object {
        @JvmField
        val CREATOR = ComponentParcelCreator<DeeplinkStepDataDTO>(28)
    }
}
