/*
 * Declares a Retrofit GET that fetches whatever full URL the caller passes and parses a
 * TargetURLResponse.
 */
package com.quanerex.android.mlwebkit.deeplinks.api

import com.quanerex.android.mlwebkit.deeplinks.model.TargetURLResponse
import retrofit2.http.GET
import retrofit2.http.Url

internal interface TargetUrlService {

    @GET("")
    suspend fun fetchTargetUrl(@Url originalURL: String): TargetURLResponse
}
