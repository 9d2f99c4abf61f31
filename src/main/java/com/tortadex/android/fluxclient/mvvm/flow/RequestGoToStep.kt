package com.tortadex.android.fluxclient.mvvm.flow

/**
 * Navigation reports through callbacks: new screens go to the state live data, and failures go
 * to handleError.
 */
internal suspend fun FlowViewModel.requestGoToStep(
    connectionId: String,
    outputs: Map<String, Any?>,
    isCacheable: Boolean,
) = stepNavigation.goToStep(
    buttonKey = connectionId,
    data = outputs,
    onLoading = GoToStepPostValue(this.state),
    shouldNotifyWorkCompletion = isCacheable,
    onError = GoToStepProcessError(viewModel = this),
)
