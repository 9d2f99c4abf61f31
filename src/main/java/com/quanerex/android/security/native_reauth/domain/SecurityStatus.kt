package com.quanerex.android.security.native_reauth.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The device's screen-lock state sent with a reauth: the time since the user last passed the
 * screen lock.
 */
data class SecurityStatus(
    @SerializedName("last_screenlock_elapsed_milliseconds") val lastScreenlockElapsedMilliseconds: Long?
) : Serializable
