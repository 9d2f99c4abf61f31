/*
 * Groups the Navigation enum, whose three values FluxStepData can hold as its navigationBehaviour.
 */
package com.tortadex.android.fluxclient.entities.step

import com.quanerex.android.commons.serialization.annotations.Model

object FluxStepDataProtocol {

    @Model
    enum class Navigation{
        REMOVE_FROM_BACK_STACK,
        CLEAR_BACK_STACK,
        CLEAR_TOP_STACK,
    }
}
