package com.quanerex.android.mlwebkit.page.ui

/**
 * Error descriptor for a [WebkitPageError]. See [WebkitPageError] for details on
 * the errors that webkit is capable of returning.
 */
class WebkitPageErrorDescriptor(
    error: WebkitPageError,
    onRetry: (() -> Unit)?
) : PageErrorHandler(
    onRetry,
    error.errorCodeContext
)
