/*
 * Shows a masked error screen after a failed QR enrollment and sends one error track. The track is
 * built from the transaction_id, client_id and error_code extras. Back does not return to the
 * previous screen: it opens the home deep link with CLEAR_TOP and finishes this activity.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import com.tortadex.driver.R
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrEnrollmentErrorBinding
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender

class QrEnrollmentErrorActivity : AbstractActivity() {
    /**
     * The layout must contain a LinearLayout with the id errorScreen, and its root must be a
     * ConstraintLayout. Otherwise inflation fails at the first access in onCreate.
     */
    private val binding: ActivityQrEnrollmentErrorBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.security_two_fa_totpinapp_activity_qr_enrollment_error,
            null,
            false
        )
        val errorScreen = view.findViewById<LinearLayout>(R.id.errorScreen)
        if (errorScreen == null) {
            val resourceName = view.resources.getResourceName(R.id.errorScreen)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        ActivityQrEnrollmentErrorBinding(view as ConstraintLayout, errorScreen)
    }
    lateinit var contentLayout: LinearLayout

    /**
     * @see androidx.activity.ComponentActivity.onBackPressed
     * Remove stack
     */
    override fun onBackPressed() {
        // After the default handling, the home deep link is started. FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above an existing home instance instead of stacking a new one on
        // top.
        super.onBackPressed()
        // Navigate to the home deep link
        startActivity(
            SafeIntent(this, StringResourcesManager.deepLinkHome(this)).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        contentLayout = binding.contentLayout
        val transactionId = intent.getStringExtra("transaction_id")
        val clientId = intent.getStringExtra("client_id")
        // A missing error_code becomes 0 before it is mapped to a TypeOfError.
        val code = intent.getIntExtra("error_code", 0)
        ScreenHelpers.showErrorScreenMasked(contentLayout, null, null, 6)
        // The group id comes from OtpPreferences, the same getOrCreateGroupId call the other
        // enrollment screens use for their tracks.
        val groupIdProvider = GroupIdProvider(OtpPreferences(this))
        val track = EnrollmentErrorTrack(
            transactionId!!,
            groupIdProvider.getOrCreateGroupId(),
            clientId!!,
            TypeOfError.fromStatusCode(code)
        )
        // pathTrack has to be set before send, since send is given no arguments.
        TrackSender().apply {
            pathTrack = track
            send()
        }
    }
}
