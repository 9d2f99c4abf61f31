/*
 * A Retrofit GET that looks up a Location by country id and zip code, with both values placed into
 * the path.
 */
package com.quanerex.android.addresses.zipcode.repository.api

import com.quanerex.android.addresses.commons.models.Location
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ZipCodeApi {

    @GET("/countries/{countryId}/zip_codes/{zip_code}")
    fun fetchLocation(
        @Path("countryId") country: String,
        @Path("zip_code") zipCode: String): Call<Location>
}
