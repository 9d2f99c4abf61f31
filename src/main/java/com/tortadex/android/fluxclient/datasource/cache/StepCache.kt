/*
 * Holds one cached flow: its current step and step map, stored under one id.
 */
package com.tortadex.android.fluxclient.datasource.cache

import com.tortadex.android.fluxclient.entities.step.FluxStep
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class StepCache(
    val id: String,
    val currentStep: String?,
    val steps: MutableMap<String, FluxStep>?
) {
    /**
     * Needs both a non-empty currentStep and a non-empty steps map; null or empty fails.
     */
    val isComplete: Boolean
        get() = !currentStep.isNullOrEmpty() && !steps.isNullOrEmpty()
}
