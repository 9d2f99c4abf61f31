package com.tortadex.driver.mvvm.model.error

import com.tortadex.android.charlie_toolkit.model.ErrorModel

/**
 * Wraps a Throwable so that getThrowable returns that same instance.
 */
class ErrorModel2(@JvmField val originalException: Throwable) : ErrorModel() {
    override fun getThrowable(): Throwable =
        originalException
}
