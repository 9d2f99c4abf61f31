package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.SuccessResult

internal suspend fun FlowViewModel.loadFlowStep() {
    // On success the step data is posted as the screen; an error goes to handleError.
    when (val it = stepNavigation.loadStep()) {
        is SuccessResult -> this.state.postValue(it.data)
        is ErrorResult -> this.handleError(it.error)
    }
}
