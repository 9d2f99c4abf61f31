/*
 * ApiError that wraps a throwable; the status code must be passed and has no default.
 */
package com.tortadex.android.charlie_toolkit.model

data class ServiceUnavailable(
    override val originalException: Throwable,
    override val statusCode: Int?
): ApiError()
