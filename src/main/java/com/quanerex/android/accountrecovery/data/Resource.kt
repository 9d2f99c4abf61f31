/*
 * The outcome of a request: a status, a numeric code, an optional payload and an optional message.
 * handleResult branches on status first, then on code.
 */
package com.quanerex.android.accountrecovery.data

data class Resource(val status: Status, val code: Int, val data: Any?, val message: String?) {
    enum class Status {
        SUCCESS,
        ERROR
    }
}
