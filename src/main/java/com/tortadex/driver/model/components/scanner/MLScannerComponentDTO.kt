/*
 * Wraps an MLScannerComponentDataDTO as component data: ComponentDTO's constructor reads the
 * shared fields, the init block then reads the nested parcelable, and writeToParcel emits both in
 * that order.
 */
package com.tortadex.driver.model.components.scanner

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MLScannerComponentDTO constructor(parcel: Parcel) : ComponentDTO<MLScannerComponentDataDTO>(parcel) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MLScannerComponentDTO> = ComponentCreator<MLScannerComponentDTO>(13)

        const val NAME = "ml_scanner_component"
    }

    init {
        // Passes the data class's loader so the nested Parcelable's class can be resolved while
        // unparceling.
        data = parcel.readParcelable(MLScannerComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

}
