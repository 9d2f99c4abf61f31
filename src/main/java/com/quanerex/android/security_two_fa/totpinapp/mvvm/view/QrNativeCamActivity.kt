/*
 * Shows a challenge screen whose native camera layout stays hidden until a result with request
 * code 5954 and RESULT_OK arrives. That result reveals the layout and sends a landing track.
 * onCreate takes the challenge id from saved state or from the launching URI, and finishes when
 * neither has it. startTracking puts that id and a group id into the track, then schedules a
 * delayed task four seconds later.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.remedy.challenges.fragments.DelayedActionTask
import com.quanerex.android.security.security_preferences.SessionState
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrNativeCamBinding
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam.LandingTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam.NativeCamTrack
import java.util.Objects
import java.util.Timer

class QrNativeCamActivity : AbstractActivity() {
    /**
     * Inflates the layout and checks three required views in turn. missingId is advanced before
     * each check, so the exception names the first absent view: with loadingProgress present but
     * loadingProgressText absent, the message names loadingProgressText.
     */
    private val binding: ActivityQrNativeCamBinding by lazy {
        val view: View = layoutInflater.inflate(R.layout.security_two_fa_totpinapp_activity_qr_native_cam, null, false)
        val layout = view as ConstraintLayout
        // Id reported when a required view is missing from the layout
        var missingId = R.id.loadingProgress
        if (view.findViewById<AndesProgressIndicatorIndeterminate>(R.id.loadingProgress) != null) {
            missingId = R.id.loadingProgressText
            if (view.findViewById<TextView>(R.id.loadingProgressText) != null) {
                missingId = R.id.nativeCameraTitle
                if (view.findViewById<TextView>(R.id.nativeCameraTitle) != null) {
                    return@lazy ActivityQrNativeCamBinding(view, layout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    internal var challengeId: String = ""
    private val securityPreferences: SessionState = SessionState.instance
    /**
     * Set only by startTracking; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var trackBuilder: NativeCamTrack

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 5954 && resultCode == Activity.RESULT_OK) {
            binding.nativeCamLayout.visibility = View.VISIBLE
            startTracking()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        try {
            // Saved state wins over the URI. A missing URI or a missing "challenge_id" parameter
            // throws at a !!, and the catch finishes the activity, but the rest of onCreate still
            // runs.
            challengeId = savedInstanceState?.getString("challenge_id") ?: intent.data!!.getQueryParameter("challenge_id")!!
        } catch (e: NullPointerException) {
            finish()
        }
        Objects.requireNonNull(securityPreferences)
    }

    fun startTracking() {
        trackBuilder = NativeCamTrack()
        // Each call builds a new tracker and provider, so calling this twice sends two landing
        // tracks.
        val groupIdProvider = GroupIdProvider(OtpPreferences(this))
        val pathTrack = LandingTrack(challengeId, groupIdProvider.getOrCreateGroupId())

        trackBuilder.pathTrack = pathTrack
        trackBuilder.send()

        // java.util.Timer runs the task on its own background thread 4000 ms later, not on the
        // main thread.
        Timer().schedule(DelayedActionTask(this, 1), 4000)
    }
}
