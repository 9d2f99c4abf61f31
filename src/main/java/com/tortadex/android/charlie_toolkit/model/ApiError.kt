package com.tortadex.android.charlie_toolkit.model

/**
 * A failed request: the exception that ended it and, where the server answered, its HTTP status.
 * Network, AccessDenied, NotFound, InvalidSession, ServiceUnavailable and Unknown are the kinds.
 */
abstract class ApiError {
    abstract val originalException: Throwable
    open val statusCode: Int? = null
}
