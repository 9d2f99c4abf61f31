/*
 * Wraps any throwable as an ApiError and returns it unchanged from getThrowable.
 */
package com.tortadex.driver.mvvm.model.error

import com.tortadex.android.charlie_toolkit.model.ApiError

class ErrorModel2(override val originalException: Throwable) : ApiError() {
    fun getThrowable(): Throwable =
        originalException
}
