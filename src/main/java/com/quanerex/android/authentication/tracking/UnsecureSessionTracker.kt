/*
 * Reports an unsecure session to the shared MelidataCore, and tags every report from one instance
 * with the same random UUID made at construction.
 */
package com.quanerex.android.authentication.tracking

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackType
import java.util.UUID

class UnsecureSessionTracker {
    private val tracker: MelidataCore = MelidataCore.INSTANCE
    private val sessionId: String = UUID.randomUUID().toString()

    fun trackUnsecureSession(strategyName: String) {
        // While the tracker has not started, the call sends nothing and the report is dropped.
        if (tracker.isStarted) {
            AppHelpers.newTrack(tracker, TrackType.APP, "/login/unsecure_session_found").apply {
                withData("identifier", sessionId)
                withData("strategy_used", strategyName)
                send()
            }
        }
    }
}
