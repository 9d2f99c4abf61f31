package com.quanerex.notificationcenter.settings.core

import com.google.gson.i
import com.quanerex.android.authentication.annotation.AuthenticationMarker
import com.quanerex.notificationcenter.settings.model.Preferences
import io.reactivex.m
import retrofit2.http.f
import retrofit2.http.p
import retrofit2.http.s
import retrofit2.http.t

/**
 * Both calls share one device path; deviceId fills the placeholder and siteId goes as site_id.
 */
interface NotificationSettingsApi {
    @f("/users/me/notification_preferences/{deviceId}")
    @AuthenticationMarker
    fun getPreferences(@s("deviceId") deviceId: String, @t("site_id") siteId: String): m<Preferences>

    /**
     * The body is a prebuilt string, made by the presenter from preferences.toString().
     */
    @p("/users/me/notification_preferences/{deviceId}")
    @AuthenticationMarker
    fun updatePreferences(@s("deviceId") deviceId: String, @t("site_id") siteId: String, @retrofit2.http.a preference: String): m<i>
}
