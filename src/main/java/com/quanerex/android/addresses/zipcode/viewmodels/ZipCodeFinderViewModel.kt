/*
 * Turns zip code lookups into screen state by mapping each DataResponse to three LiveData streams:
 * loading, location and errors. The repository is built over a REST client for ZipCodeApi. Outside
 * code assigns response and responseObserver and is expected to feed onResponse. onCleared
 * detaches that observer only when both have been set.
 */
package com.quanerex.android.addresses.zipcode.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.addresses.commons.models.network.DataResponse
import com.quanerex.android.addresses.zipcode.repository.ZipCodeRepository
import com.quanerex.android.addresses.zipcode.repository.api.ZipCodeApi
import com.quanerex.android.restclient.RestClient
import retrofit2.HttpException

internal class ZipCodeFinderViewModel: ViewModel() {
    internal val repository = ZipCodeRepository(
        RestClient.newBuilder("https://mobile.marketplace.example").create(ZipCodeApi::class.java)
    )

    val loading = MutableLiveData<Boolean>()
    val location = MutableLiveData<Location>()
    val errors = MutableLiveData<Map<String, Any?>>()

    lateinit var response: LiveData<DataResponse>
    lateinit var responseObserver: Observer<DataResponse>

    override fun onCleared() {
        // Reading a lateinit property before it is assigned throws, so both are checked first; if
        // either was never set, nothing was attached.
        if (::responseObserver.isInitialized && ::response.isInitialized) {
            response.removeObserver(responseObserver)
        }
    }

    /**
     * Loading shows the spinner; a Success hides it and publishes the Location; an Error goes
     * through [handleError].
     */
    internal fun onResponse(data: DataResponse) {
        when (data) {
            is DataResponse.Loading -> loading.value = true
            is DataResponse.Success<*> -> {
                loading.value = false
                // A Success whose payload is not a Location throws ClassCastException here.
                location.value = data.data as Location
            }
            is DataResponse.Error -> handleError(data)
        }
    }

    internal fun handleError(data: DataResponse.Error) {
        loading.value = false
        // An Error with a null throwable only hides the spinner and publishes no errors value.
        data.error?.let { error ->
            val cause = error as? HttpException
            errors.value = mapOf(
                "message" to cause?.message(),
                "status" to cause?.code(),
                "error" to error.message
            )
        }
    }
}
