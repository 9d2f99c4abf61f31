package com.quanerex.android.addresses.zipcode.repository.api

import com.quanerex.android.addresses.commons.models.Location
import retrofit2.Call
import retrofit2.http.f
import retrofit2.http.s

interface ZipCodeApi {

    @f("/countries/{countryId}/zip_codes/{zip_code}")
    fun fetchLocation(
        @s("countryId") country: String,
        @s("zip_code") zipCode: String): Call<Location>
}
