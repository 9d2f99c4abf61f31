/*
 * ApiError that wraps a throwable; its status code defaults to 0.
 */
package com.tortadex.android.charlie_toolkit.model

data class InvalidSession(
    override val originalException: Throwable,
    override val statusCode: Int? = 0
): ApiError()
