/*
 * Sends data as the event that the current step's postable events map key to.
 */
package com.tortadex.android.fluxclient.mvvm.flow

internal suspend fun postStepEvent(
    viewModel: FlowViewModel,
    key: String,
    data: Map<String, Any?>,
) {
    viewModel.run {
        val eventId =  stepNavigation.getStepData(stepNavigation.currentStep)?.postableEvents?.get(key)
        // Without step data or a mapping for key, nothing is sent.
        if (eventId == null) return
        onComponentEvent(this.stepNavigation.currentStep.id, eventId, data)
    }
}
