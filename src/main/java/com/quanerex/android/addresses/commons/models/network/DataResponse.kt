/*
 * Sealed result states: success with data, error with optional cause, or loading.
 */
package com.quanerex.android.addresses.commons.models.network

sealed class DataResponse {
    data class Success<T>(var data: T): DataResponse()
    class Error(var error: Throwable? = null): DataResponse()
    object Loading : DataResponse()
}
