/*
 * A timer task that does one of two things, chosen by type: it resubmits an upload challenge, or
 * it sends a leaving event and swaps the native camera screen for a QR scanner deep link. The
 * target must match the type, or the cast throws ClassCastException.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.net.Uri
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrNativeCamActivity
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam.LeavingTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam.NativeCamTrack
import java.util.TimerTask

class DelayedActionTask(
    val target: Any,
    val type: Int
) : TimerTask() {
    /**
     * A Timer runs this on its own background thread, not on the main thread.
     */
    override fun run() {
        when (type) {
            // Resubmits the upload challenge
            0 -> {
                (target as UploadFileFragment).submitChallenge(true)
            }
            // Tracks leaving the native camera and opens the in-store QR scanner
            else -> {
                val activity = target as QrNativeCamActivity
                // The new NativeCamTrack is stored on the activity first and then read back, so
                // the event is sent through the activity's own builder.
                activity.trackBuilder = NativeCamTrack()
                val provider = GroupIdProvider(OtpPreferences(activity))
                val trackData = LeavingTrack(activity.challengeId, provider.getOrCreateGroupId())
                val builder = activity.trackBuilder
                builder.pathTrack = trackData
                builder.send()
                activity.startActivity(SafeIntent(activity, Uri.parse("mercadopago://instore/scan_qr?from=totpinapp_native_camera")))
                activity.finish()
            }
        }
    }
}
