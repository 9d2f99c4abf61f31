package com.tortadex.android.charlie_toolkit.model

/**
 * The outcome of a flow request: a SuccessResult with its data or an ErrorResult with its ApiError.
 */
sealed class FlowStep
