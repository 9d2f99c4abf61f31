package com.quanerex.android.security.native_reauth.melidata

import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import java.util.UUID

/**
 * Times one re-authentication and adds the data every reauth event carries. One tracker is one
 * reauth session: its [getReauthModsId] stays the same for all the events it builds.
 */
class ReauthTracker {

    var startTimeMillis: Long = 0L
    var endTimeMillis: Long = 0L

    private val reauthModsId: String = UUID.randomUUID().toString()

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun getReauthModsId(): String = reauthModsId

    /**
     * The operation, the reauth method and the session id.
     */
    fun TrackBuilder.withCommonData(operationInformation: OperationInformation, reauthMethod: String): TrackBuilder =
        withData("operation_id", operationInformation.operationId)
            .withData("reauth_method", reauthMethod)
            .withData("reauth_mods_id", reauthModsId)

    fun addReauthData(trackBuilder: TrackBuilder, operationInformation: OperationInformation, reauthMethod: String): TrackBuilder =
        trackBuilder.withCommonData(operationInformation, reauthMethod)

    /**
     * The end of the device attestation asked for the reauth of [flowId].
     */
    fun trackAttestationEnd(result: String, flowId: String?, error: String?): TrackBuilder =
        MelidataCore.newEventTrack("/reauth/call_attestation/end")
            .withData("result", result)
            .withData("operation_id", flowId)
            .withData("error", error)
            .withData("reauth_mods_id", reauthModsId)
            .withData("time_now_millis", currentTimeMillis())
}
