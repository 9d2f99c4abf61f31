/*
 * Retrofit suspend calls for a device resource at devices/{deviceId}. PUT sends RegisterParams as
 * the body, and DELETE sends the device token and user id as query parameters. Both return the raw
 * Response, so HTTP error codes reach the caller instead of being thrown.
 */
package com.quanerex.android.device.register.api

import com.quanerex.android.device.register.models.RegisterParams
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.DELETE
import retrofit2.http.PUT

interface DeviceRegisterApi {

    @PUT("devices/{deviceId}")
    suspend fun register(
        @Path("deviceId") deviceId: String?,
        @Header("Authorization") accessToken: String,
        @Body parameters: RegisterParams
    ): Response<ResponseBody?>

    /**
     * Retrofit leaves out a query parameter whose value is null.
     */
    @DELETE("devices/{deviceId}")
    suspend fun unregister(
        @Path("deviceId") deviceId: String?,
        @Header("Authorization") accessToken: String,
        @Query("device_token") deviceToken: String?,
        @Query("user_id") userId: String?
    ): Response<ResponseBody?>
}
