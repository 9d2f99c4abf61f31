/*
 * Reuses ActionComponentDTO's parcel layout unchanged, since that class's writeToParcel is final.
 * This class adds only its own NAME and CREATOR.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CircleActionComponentDTO(parcel: Parcel) : ActionComponentDTO(parcel) {

    companion object {
        const val NAME = "circle_floating_component"
        /**
         * Declared here so that a lookup of CREATOR on this class finds this creator before the
         * inherited one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CircleActionComponentDTO> =
            ModelParcelCreator(28) as Parcelable.Creator<CircleActionComponentDTO>
    }
}
