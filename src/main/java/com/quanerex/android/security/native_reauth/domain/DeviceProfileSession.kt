/*
 * Serializable wrapper around a private, untyped, nullable data payload.
 */
package com.quanerex.android.security.native_reauth.domain

import java.io.Serializable

data class DeviceProfileSession(
    private val data: Any?
) : Serializable
