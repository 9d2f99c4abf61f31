/*
 * Sends APP tracks for single sign-on activity, and each path ends in a segment the caller
 * supplies. The launch and trigger tracks are built through AppHelpers.newTrack with the injected
 * MelidataCore, while trackServiceHandled builds a TrackBuilder directly.
 */
package com.quanerex.android.authentication.tracking

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class SsoTracker(
    private val meliDataTracker: MelidataCore = MelidataCore.INSTANCE
) {

    fun trackSsoLaunch(process: String?, hasValidSignature: Boolean) {
        // A null process is interpolated as the text "null", giving /auth/sso/launch_process/null;
        // the same holds for serviceId and trigger below.
        val trackPath = "/auth/sso/launch_process/$process"
        AppHelpers.newTrack(meliDataTracker, TrackType.APP, trackPath).apply {
            withData("has_valid_signature", hasValidSignature)
            send()
        }
    }

    fun trackServiceHandled(serviceId: String?, action: String?, hasValidSignature: Boolean, isUserLogged: Boolean) {
        val trackPath = "/auth/sso/service/handled/$serviceId"
        TrackBuilder(TrackType.APP, trackPath).apply {
            withData("action", action)
            withData("has_valid_signature", hasValidSignature)
            withData("is_user_logged", isUserLogged)
            send()
        }
    }

    fun trackTrigger(trigger: String?, sizePackages: Int, action: String) {
        val trackPath = "/auth/sso/trigger/$trigger"
        AppHelpers.newTrack(meliDataTracker, TrackType.APP, trackPath).apply {
            withData("size_packages", sizePackages)
            withData("action", action)
            send()
        }
    }
}
