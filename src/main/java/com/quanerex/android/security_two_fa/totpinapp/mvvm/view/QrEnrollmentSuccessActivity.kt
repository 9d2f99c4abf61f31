/*
 * Shows the final screen of a QR enrollment. Its texts depend on the client: enrollment_on_scan
 * gets a ready title with the device name and a rescan button, and every other client gets a
 * success title and an understood button. The ids come from the saved state or the extras. When
 * the transaction id is non-empty, a success track is sent, and the track sender and group id
 * provider are created. The button tracks a click under the same condition, opens the callback
 * when one is set, and always finishes. trackAction relies on those lateinit fields, so it may
 * only run after a non-empty transaction id was seen in onCreate.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrEnrollmentSuccessBinding
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import com.quanerex.android.security_two_fa.totpinapp.tracking.SuccessEnrollmentActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentSuccessOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentSuccessTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration

class QrEnrollmentSuccessActivity : AbstractActivity() {
    /**
     * Same check order as the other screens. missingId names the first absent view among the
     * button, the title and the toolbar, and the root must be a ConstraintLayout.
     */
    private val binding: ActivityQrEnrollmentSuccessBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.security_two_fa_totpinapp_activity_qr_enrollment_success,
            null,
            false
        )
        var missingId = R.id.qrEnrollmentSuccessPrimaryButton
        val button = view.findViewById<AndesButton>(R.id.qrEnrollmentSuccessPrimaryButton)
        if (button != null) {
            missingId = R.id.security_two_fa_totpinapp_successTitleTextview
            val titleTextView =
                view.findViewById<TextView>(R.id.security_two_fa_totpinapp_successTitleTextview)
            if (titleTextView != null) {
                missingId = R.id.toolbar
                val toolbar = view.findViewById<MeliToolbar>(R.id.toolbar)
                if (toolbar != null) {
                    return@lazy ActivityQrEnrollmentSuccessBinding(
                        view as ConstraintLayout,
                        button,
                        titleTextView,
                        toolbar
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * These default to empty strings. onSaveInstanceState stores all four, so a recreated activity
     * reads them back before falling back to the extras.
     */
    var transactionId: String = ""
    var enrollmentId: String = ""
    var clientId: String = ""
    var callback: String = ""

    companion object {
        const val INITIAL_VALUE = 0
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        try {
            // transaction_id, client_id and enrollment_id are required and are read from saved
            // state first. callback is not: a missing extra becomes an empty string instead of
            // throwing.
            transactionId =
                savedInstanceState?.getString("transaction_id") ?: intent!!.getStringExtra("transaction_id")!!
            clientId =
                savedInstanceState?.getString("client_id") ?: intent!!.getStringExtra("client_id")!!
            enrollmentId =
                savedInstanceState?.getString("enrollment_id") ?: intent!!.getStringExtra("enrollment_id")!!
            callback =
                savedInstanceState?.getString("callback") ?: intent!!.getStringExtra("callback") ?: ""
        } catch (e: NullPointerException) {
            finish()
        }

        val deviceName = SystemProperties(this).deviceName()
        val stringResourcesManager = StringResourcesManager(this)
        // enrollment_on_scan is compared exactly; any other value, including an empty one, takes
        // the else branch. Both maps define title and primary_button, so the lookups below always
        // find a text.
        val successList = if (clientId == "enrollment_on_scan") {
            linkedMapOf(
                "title" to stringResourcesManager.context.getString(
                    R.string.security_two_fa_totpinapp_qr_enrollment_ready_title,
                    deviceName
                ),
                "primary_button" to stringResourcesManager.context.getString(
                    R.string.security_two_fa_totpinapp_qr_enrollment_timeout_rescan
                )
            )
        } else {
            linkedMapOf(
                "title" to stringResourcesManager.context.getString(
                    R.string.security_two_fa_totpinapp_qr_enrollment_success_title
                ),
                "primary_button" to stringResourcesManager.context.getString(
                    R.string.security_two_fa_totpinapp_understood
                )
            )
        }
        binding.titleTextView.text = successList["title"]
        binding.button.text = successList["primary_button"]

        // The lateinit groupIdProvider and trackBuilder are only initialized inside this check.
        // With an empty transaction id, neither the success track nor any later click track is
        // sent.
        if (transactionId.isNotEmpty()) {
            trackBuilder = TrackSender()
            groupIdProvider = GroupIdProvider(OtpPreferences(this))
            val track = EnrollmentSuccessTrack(
                transactionId,
                groupIdProvider.getOrCreateGroupId(),
                clientId,
                enrollmentId
            )
            trackBuilder.pathTrack = track
            trackBuilder.send()
        }
        // The current transactionId field is passed in when the click happens, not when the
        // listener is set.
        binding.button.setOnClickListener {
            redirectToTransaction(this, transactionId)
        }
        binding.toolbar.title = ""
        // CLOSE is used here, whereas the enrollment screen uses BACK.
        binding.toolbar.applyNavigationAction(this, ToolbarConfiguration.Action.CLOSE)
        // Transparent toolbar with a dark navigation icon
        binding.toolbar.background = ColorDrawable(Color.parseColor("#00ffffff"))
        val toolbar = binding.toolbar
        val navigationIcon = toolbar.navigationIcon
        if (navigationIcon != null) {
            navigationIcon.mutate()
            navigationIcon.setTint(
                toolbar.context.resources.getColor(R.color.andes_gray_900, toolbar.context.theme)
            )
            toolbar.navigationIcon = navigationIcon
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("transaction_id", transactionId)
        outState.putString("client_id", clientId)
        outState.putString("enrollment_id", enrollmentId)
        outState.putString("callback", callback)
        super.onSaveInstanceState(outState)
    }

    private lateinit var groupIdProvider: GroupIdProvider

    private lateinit var trackBuilder: TrackSender

    /**
     * Precondition: onCreate must have seen a non-empty transaction id. Otherwise groupIdProvider
     * and trackBuilder are uninitialized and reading them throws
     * UninitializedPropertyAccessException.
     */
    fun trackAction(track: SuccessEnrollmentActionsTrack) {
        val onClickTrack = EnrollmentSuccessOnClickTrack(
            transactionId,
            groupIdProvider.getOrCreateGroupId(),
            clientId,
            track
        )
        // The same TrackSender is reused. Each call replaces its pathTrack before sending.
        trackBuilder.pathTrack = onClickTrack
        trackBuilder.send()
    }

    /**
     * The primary button: tracked as RESCAN for the on-scan client and UNDERSTOOD for the others,
     * then the callback opens with the transaction id and this screen closes.
     */
    private fun redirectToTransaction(activity: Activity, transactionId: String) {
        // Repeats the guard from onCreate, so trackAction only runs once the tracking fields
        // exist.
        if (transactionId.isNotEmpty()) {
            trackAction(
                if (clientId == "enrollment_on_scan") SuccessEnrollmentActionsTrack.RESCAN
                else SuccessEnrollmentActionsTrack.UNDERSTOOD
            )
        }
        if (callback.isNotEmpty()) {
            // appendQueryParameter encodes the id and keeps any existing query. For example, a
            // callback x?a=1 with transaction id abc becomes x?a=1&transaction_id=abc.
            val uri = Uri.parse(callback).buildUpon().appendQueryParameter("transaction_id", transactionId).build()
            activity.startActivity(SafeIntent(activity, uri))
        }
        // Runs whether or not a callback was opened, so an empty callback just closes the screen.
        activity.finish()
    }

    override fun initBehaviours(registry: BehaviourRegistry) {
        // The behaviour is looked up by class, and nothing happens when none is registered.
        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
    }
}
