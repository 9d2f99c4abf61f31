package com.tortadex.android.fluxclient.mvvm.flow

/**
 * Navigation reports through callbacks: new screens go to screenLiveData, and failures go to
 * processError.
 */
internal suspend fun FlowViewModel.requestGoToStep(
    connectionId: String,
    outputs: Map<String, String?>,
    isCacheable: Boolean,
) = stepNavigation.goToStep(
    connectionId = connectionId,
    outputs = outputs,
    postValue = GoToStepPostValue(this.screenLiveData),
    isCacheable = isCacheable,
    processError = GoToStepProcessError(viewModel = this),
)
