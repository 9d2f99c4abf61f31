/*
 * ApiError that wraps a throwable; its status code defaults to 403.
 */
package com.tortadex.android.charlie_toolkit.model

data class AccessDenied(
    override val originalException: Throwable,
    override val statusCode: Int? = 403
): ApiError()
