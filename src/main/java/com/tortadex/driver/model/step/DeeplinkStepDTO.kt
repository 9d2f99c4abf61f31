/*
 * A step whose payload is a DeeplinkStepDataDTO, parcelled after whatever StepDTO writes.
 */
package com.tortadex.driver.model.step

import android.os.Parcel
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeeplinkStepDTO(
    parcel: Parcel
) : StepDTO(parcel) {

    /**
     * Read only after the StepDTO constructor has consumed its own fields; readParcelable picks
     * the class from the written name and may return null.
     */
    private val data: DeeplinkStepDataDTO? =
        parcel.readParcelable(DeeplinkStepDataDTO::class.java.classLoader)

    override fun getData(): DeeplinkStepDataDTO? = data

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ComponentParcelCreator<DeeplinkStepDTO>(27)
    }
}
