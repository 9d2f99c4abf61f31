/*
 * Declares the Retrofit endpoints for one device's notification preferences, addressed by deviceId
 * in the path and site_id in the query. The GET emits the parsed Preferences as a Single. The PUT
 * sends the preferences as a raw string body and emits the response as a JsonObject.
 */
package com.quanerex.notificationcenter.settings.core

import com.google.gson.JsonObject
import com.quanerex.android.authentication.annotation.AuthenticationMarker
import com.quanerex.notificationcenter.settings.model.Preferences
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationSettingsApi {
    @GET("/users/me/notification_preferences/{deviceId}")
    @AuthenticationMarker
    fun getPreferences(@Path("deviceId") deviceId: String?, @Query("site_id") siteId: String): Single<Preferences>

    @PUT("/users/me/notification_preferences/{deviceId}")
    @AuthenticationMarker
    fun updatePreferences(@Path("deviceId") deviceId: String?, @Query("site_id") siteId: String, @Body preference: String): Single<JsonObject>
}
