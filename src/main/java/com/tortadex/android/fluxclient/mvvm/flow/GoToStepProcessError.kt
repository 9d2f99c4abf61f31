/*
 * Adapts the view model's handleError into a callback so each API error reaches it.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.ApiError

internal class GoToStepProcessError(
    private val viewModel: FlowViewModel
) : (ApiError) -> Unit {

    override fun invoke(p0: ApiError) = viewModel.handleError(p0)

}
