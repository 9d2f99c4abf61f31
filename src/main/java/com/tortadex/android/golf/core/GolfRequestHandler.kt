package com.tortadex.android.golf.core

import com.tortadex.android.charlie_toolkit.model.ApiError
import com.tortadex.android.charlie_toolkit.model.ScreenItem

/**
 * Moves a step on through one of its connections: the outputs go with the request, onLoading gets
 * the loading and idle states, and onError the failure.
 */
interface GolfRequestHandler {

    suspend fun goToStep(
        buttonKey: String,
        data: Map<String, Any?>,
        onLoading: (ScreenItem?) -> Unit,
        shouldNotifyWorkCompletion: Boolean,
        onError: (ApiError) -> Unit
    )
}
