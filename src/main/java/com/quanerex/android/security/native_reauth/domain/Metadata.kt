/*
 * Serializable holder of a device id, written to JSON under the key device_id.
 */
package com.quanerex.android.security.native_reauth.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Metadata(@SerializedName("device_id") private var deviceId: String?) :
        Serializable
