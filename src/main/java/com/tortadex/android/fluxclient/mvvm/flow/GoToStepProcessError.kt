package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.ErrorEntity

/**
 * Function object that routes navigation errors into the view model's error handling.
 */
internal class GoToStepProcessError(
    private val viewModel: FlowViewModel
) : (ErrorEntity) -> Unit {

    override fun invoke(p0: ErrorEntity) = viewModel.processError(p0)

}
