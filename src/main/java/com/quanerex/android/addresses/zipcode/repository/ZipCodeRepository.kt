package com.quanerex.android.addresses.zipcode.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.addresses.commons.models.network.DataResponse
import com.quanerex.android.addresses.zipcode.repository.api.ZipCodeApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Looks up the location of a zip code. Only one search runs at a time: starting a new one cancels
 * the pending one.
 */
internal class ZipCodeRepository(private val api: ZipCodeApi) {

    /** The search in flight, if any. */
    private var currentCall: Call<Location>? = null

    /**
     * Starts the search of [zipCode] in [country]. The returned data starts as Loading and then
     * holds either Success with the Location or Error with the failure.
     */
    fun fetchLocation(country: String, zipCode: String): LiveData<DataResponse> {
        val response = MutableLiveData<DataResponse>()
        response.value = DataResponse.Loading
        currentCall?.cancel()
        val call = api.fetchLocation(country, zipCode)
        currentCall = call
        call.enqueue(LocationCallback(response))
        return response
    }

    /**
     * A successful answer with a body is a Success; any other answer is an Error carrying the
     * HttpException, and a failed call an Error carrying its cause.
     */
    private class LocationCallback(private val response: MutableLiveData<DataResponse>) : Callback<Location> {
        override fun onResponse(call: Call<Location>, result: Response<Location>) {
            val body = result.body()
            response.postValue(
                if (result.isSuccessful && body != null) DataResponse.Success(body)
                else DataResponse.Error(HttpException(result))
            )
        }

        override fun onFailure(call: Call<Location>, cause: Throwable) {
            // A search cancelled by a newer one reports nothing.
            if (!call.isCanceled) {
                response.postValue(DataResponse.Error(cause))
            }
        }
    }
}
