/*
 * Request body carrying the device profile session under device_profile_session, plus
 * current_attest_token and source. The factory's Gson does not enable null serialization, so a
 * null currentAttestToken is left out of the JSON.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
internal data class AttestTokenRequest(
    @SerializedName(PROFILE_SESSION)
    private val mobileDeviceProfileSession: MobileDeviceProfileSession,
    private val currentAttestToken: String?,
    private val source: String
) : Parcelable {

    companion object {
        private const val PROFILE_SESSION = "device_profile_session"
    }
}
