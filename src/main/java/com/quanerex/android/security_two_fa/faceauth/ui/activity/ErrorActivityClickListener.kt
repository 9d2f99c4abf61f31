/*
 * Handles taps on the face-auth error screen. A non-zero listenerType declines. The primary button
 * (type 0) chooses recovery or retry from the error code and the activity's two availability
 * flags, sends a tracking event and opens a deep link built from the extras the error activity was
 * started with. Recovery and retry exclude each other here: when both are offered, neither is
 * offered, or the code is not UNAUTHORIZED, the primary tap declines just like a secondary button.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity

import android.net.Uri
import android.view.View
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.security_two_fa.faceauth.domine.data.TrackErrorCode

internal class ErrorActivityClickListener(
    val activity: FaceAuthErrorActivity,
    val trackErrorCode: TrackErrorCode,
    val listenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any listener other than the primary action only declines and exits.
        if (listenerType != 0) {
            activity.declineVerification(trackErrorCode)
            return
        }
        val intentExtra = activity.intent.extras
        when {
            // Recovery needs recovery offered and retry not offered. For example, recovery=true
            // and retry=false enter this branch, while both true fall through to the decline
            // branch.
            trackErrorCode == TrackErrorCode.UNAUTHORIZED && activity.recoveryAvailable && !activity.retryAvailable -> {
                val callbackRecovery =
                    Uri.encode(intentExtra?.get("close_callback").toString())
                // The cast requires the transaction_id extra to be a String that is present, which
                // the orchestrator adds only when the error listed operations.
                val transactionId = intentExtra?.get("transaction_id") as String
                val deeplink = Uri
                    .parse(intentExtra?.get("deeplink").toString())
                    .buildUpon()
                    .appendQueryParameter("close_callback", callbackRecovery)
                    .build()
                    .toString()
                val builder = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(
                    MelidataCore.INSTANCE,
                    TrackType.EVENT,
                    "/authenticators/face_validation/error/recovery"
                )
                builder.withData("error_code", trackErrorCode.value)
                builder.withData("transaction_id", transactionId)
                builder.send()
                // The recovery event, with the error code and transaction id, is sent before the
                // deep link leaves this screen.
                activity.openDeepLink(deeplink)
            }
            trackErrorCode == TrackErrorCode.UNAUTHORIZED && activity.retryAvailable && !activity.recoveryAvailable -> {
                val callbackRetry = intentExtra?.get("callback_retry").toString()
                val builder = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(
                    MelidataCore.INSTANCE,
                    TrackType.EVENT,
                    "/authenticators/face_validation/error/retry"
                )
                builder.withData("error_code", trackErrorCode.value)
                builder.send()
                // The retry callback is opened exactly as it was passed in; its tracking event
                // carries only the error code.
                activity.openDeepLink(callbackRetry)
            }
            else -> {
                // Every other combination ends the verification with this error code.
                activity.declineVerification(trackErrorCode)
            }
        }
    }

}
