/*
 * Classifies a Retrofit response: true for 200 or 201, false for 404, and an exception for null or
 * any other code.
 */
package com.quanerex.android.device.register.utils

import retrofit2.Response

fun <T> Response<T>?.validateResponse(): Boolean {
    if (this == null) {
        throw Exception()
    }

    if (code() in Constants.SUCCESS_RANGE) {
        return true
    } else if (code() == 404) {
        return false
    } else {
        throw Exception()
    }
}
