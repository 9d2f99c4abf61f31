/*
 * ApiError that wraps only a throwable and overrides no status code.
 */
package com.tortadex.android.charlie_toolkit.model

data class Network(
    override val originalException: Throwable
): ApiError()
