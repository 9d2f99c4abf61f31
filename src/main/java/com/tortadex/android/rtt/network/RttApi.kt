/*
 * Declares the Retrofit endpoints for tracking: registering a device, starting or stopping
 * tracking for a device id, and posting location batches. Each method returns its decoded body
 * directly rather than a Call.
 */
package com.tortadex.android.rtt.network

import com.tortadex.android.rtt.network.model.location.LocationRequest
import com.tortadex.android.rtt.network.model.location.LocationResponse
import com.tortadex.android.rtt.network.model.registry.RegistryRequest
import com.tortadex.android.rtt.network.model.registry.RegistryResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RttApi {

    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path segment the base URL carries.
     */
    @com.quanerex.android.authentication.annotation.AuthenticationMarker
    @com.quanerex.android.restclient.adapter.bus.annotation.SyncCall
    @POST("/shipping/rtt/adapters/normalized/locations")
    fun sendLocations(
        @Body body: LocationRequest
    ): LocationResponse

    @com.quanerex.android.authentication.annotation.AuthenticationMarker
    @com.quanerex.android.restclient.adapter.bus.annotation.SyncCall
    @POST("/shipping/rtt/devices")
    fun registerDevice(
        @Body body: RegistryRequest
    ): RegistryResponse

    /**
     * deviceId is URL-encoded into the {device_id} segment. The raw ResponseBody comes back
     * undecoded, and the caller has to close it to release the connection.
     */
    @com.quanerex.android.authentication.annotation.AuthenticationMarker
    @com.quanerex.android.restclient.adapter.bus.annotation.SyncCall
    @POST("/shipping/rtt/devices/{device_id}/start_tracking")
    fun startTracking(
        @Path("device_id") deviceId: String
    ): ResponseBody

    @com.quanerex.android.authentication.annotation.AuthenticationMarker
    @com.quanerex.android.restclient.adapter.bus.annotation.SyncCall
    @POST("/shipping/rtt/devices/{device_id}/stop_tracking")
    fun stopTracking(
        @Path("device_id") deviceId: String
    ): ResponseBody
}
