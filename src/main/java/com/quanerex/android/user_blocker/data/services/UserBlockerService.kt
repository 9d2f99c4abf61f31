/*
 * Retrofit interface for the user's required-actions endpoints. The redirect endpoint has two
 * variants that differ only in their timeout header values and in call style: a blocking Call or a
 * suspend function. The shield resource can be read or updated by flow_id.
 */
package com.quanerex.android.user_blocker.data.services

import com.quanerex.android.authentication.annotation.AuthenticationMarker
import com.quanerex.android.user_blocker.dtos.bodies.ShieldBody
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserBlockerService {

    /**
     * Blocking variant with 10000 in each timeout header; getRemoteRedirect uses the same path
     * with 3000.
     */
    @AuthenticationMarker
    @GET("v2/users/me/required_actions/redirect")
    @Headers(
        "CONNECT_TIMEOUT:10000",
        "READ_TIMEOUT:10000",
        "WRITE_TIMEOUT:10000"
    )
    fun getRedirectCall(): Call<RedirectResponse>

    @AuthenticationMarker
    @GET("v2/users/me/required_actions/redirect")
    @Headers(
        "CONNECT_TIMEOUT:3000",
        "READ_TIMEOUT:3000",
        "WRITE_TIMEOUT:3000"
    )
    suspend fun getRemoteRedirect(): RedirectResponse

    /**
     * Retrofit omits a null flowId from the query string.
     */
    @AuthenticationMarker
    @GET("v2/users/me/required_actions/shield")
    suspend fun getShield(@Query("flow_id") flowId: String?): ShieldResponse

    /**
     * Sends the ShieldBody as the PUT body and returns the raw response body.
     */
    @AuthenticationMarker
    @PUT("v2/users/me/required_actions/shield")
    fun updateShield(
        @Query("flow_id") flowId: String?,
        @Body shieldBody: ShieldBody
    ): Call<ResponseBody>
}
