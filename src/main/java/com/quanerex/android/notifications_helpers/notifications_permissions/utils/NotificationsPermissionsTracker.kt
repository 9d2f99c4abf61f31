package com.quanerex.android.notifications_helpers.notifications_permissions.utils

import com.quanerex.android.melidata.MelidataCore

/**
 * Sends the tracks of the notifications permission prompts. [source] is where the prompt shows
 * ("native", "modal" or "banner"), [flow] the flow or modal context that asked for it, [state] the
 * permission state the prompt was shown in. For example, a native prompt accepted in the "home"
 * flow sends the event "/notifications/permissions/native/accept" with flow "home".
 */
class NotificationsPermissionsTracker {

    /** A prompt was shown. */
    fun trackShown(source: String, flow: String?, state: String?) {
        MelidataCore.newViewTrack("$BASE_PATH/$source")
            .withData("flow", flow)
            .withData("state", state)
            .send()
    }

    /** The user answered a prompt with [result] ("accept" or "deny"). */
    fun trackAnswer(source: String, flow: String?, result: String, state: String?) {
        MelidataCore.newEventTrack("$BASE_PATH/$source/$result")
            .withData("flow", flow)
            .withData("state", state)
            .send()
    }

    /** The system answered the request of [permission] with [result] ("accept" or "deny"). */
    fun trackSystemAnswer(source: String, flow: String?, result: String, permission: String, state: String?) {
        MelidataCore.newEventTrack("$BASE_PATH/$source/$result")
            .withData("flow", flow)
            .withData("permission", permission)
            .withData("state", state)
            .send()
    }

    private companion object {
        const val BASE_PATH = "/notifications/permissions"
    }
}
