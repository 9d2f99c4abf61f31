/*
 * Shows the QR enrollment screen, which identifies one enrollment by a transaction id, a client id
 * and a callback. These come from the saved state or the deep link. Opening the screen sends an
 * enrollment track. The button's click dispatcher starts reauthentication. Its result comes back
 * through onActivityResult, which sends a reauth track and asks the view model to enroll. The view
 * model's loading state is observed. hideLoading removes the progress indicator and re-enables the
 * button. onCreate must run first, because it assigns the lateinit viewModel that the result and
 * back handlers use.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrEnrollmentBinding
import com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel.QrEnrollmentViewModel
import com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel.QrEnrollmentViewModelFactory
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.EnrollmentActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentReauthTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import androidx.lifecycle.ViewModelProvider
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher

class QrEnrollmentActivity : AbstractActivity() {

    /**
     * Built on first access, which is the setContentView call in onCreate. The layout is inflated
     * without a parent, and the required views are checked one by one. missingId always holds the
     * id being checked, so the exception names the first absent view. For example, if every view
     * but the toolbar exists, the message carries the toolbar's resource name.
     */
    internal val binding: ActivityQrEnrollmentBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.security_two_fa_totpinapp_activity_qr_enrollment,
            null,
            false
        )
        var missingId = R.id.containerMainView
        if (view.findViewById<ConstraintLayout>(R.id.containerMainView) != null) {
            missingId = R.id.enrollmentQrTokenButton
            val button = view.findViewById<AndesButton>(R.id.enrollmentQrTokenButton)
            if (button != null) {
                missingId = R.id.enrollmentQrTokenContent
                if (view.findViewById<TextView>(R.id.enrollmentQrTokenContent) != null) {
                    missingId = R.id.enrollmentQrTokenImageview
                    if (view.findViewById<ImageView>(R.id.enrollmentQrTokenImageview) != null) {
                        missingId = R.id.enrollmentQrTokenTitle
                        if (view.findViewById<TextView>(R.id.enrollmentQrTokenTitle) != null) {
                            missingId = R.id.loadingEnrollmentProgressBar
                            val loadingIndicator =
                                view.findViewById<AndesProgressIndicatorIndeterminate>(R.id.loadingEnrollmentProgressBar)
                            if (loadingIndicator != null) {
                                missingId = R.id.toolbar
                                val toolbar = view.findViewById<MeliToolbar>(R.id.toolbar)
                                if (toolbar != null) {
                                    // The root must be a ConstraintLayout or the cast throws. Only
                                    // the root, button, progress indicator and toolbar go into the
                                    // binding. The content, image and title checks only require
                                    // those views to exist.
                                    return@lazy ActivityQrEnrollmentBinding(
                                        view as ConstraintLayout,
                                        button,
                                        loadingIndicator,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Assigned in onCreate. onActivityResult and onBackPressed read it, so they depend on onCreate
     * having run.
     */
    lateinit var viewModel: QrEnrollmentViewModel

    /**
     * Stays empty until onCreate reads it. It is written into the saved state so that a recreated
     * activity restores it instead of reparsing the intent.
     */
    var transactionId: String = ""

    var clientId: String = ""
    internal var callback: String = ""

    /**
     * Only request code 1 with RESULT_OK is handled. A cancelled or unrelated result is ignored
     * and no enrollment starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Result of the reauthentication flow
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            // The safe cast turns a missing or foreign extra into null. The track then carries a
            // null reauth id, and enroll receives null.
            val result =
                intent?.getSerializableExtra("reauth_result") as? ReauthResult
            // The reauth track is sent before enroll is called. The tracker's return value is cast
            // to TrackSender, and the cast throws if it is anything else.
            val reauthTrack = EnrollmentReauthTrack(
                transactionId,
                viewModel.groupIdProvider.getOrCreateGroupId(),
                clientId,
                result?.reauthId
            )
            (viewModel.tracker.track(reauthTrack) as TrackSender).send()
            viewModel.enroll(transactionId, result)
        }
    }

    override fun onBackPressed() {
        // BACK is tracked before the default handling, which may finish the activity.
        viewModel.trackAction(transactionId, clientId, EnrollmentActionsTrack.BACK)
        super.onBackPressed()
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first use of binding, so a missing required view throws here.
        setContentView(binding.root)
        binding.toolbar.title = ""
        binding.toolbar.applyNavigationAction(this, ToolbarConfiguration.Action.BACK)
        // Transparent toolbar with a dark navigation icon
        binding.toolbar.background = ColorDrawable(Color.parseColor("#00ffffff"))
        val toolbar = binding.toolbar
        val navigationIcon = toolbar.navigationIcon
        if (navigationIcon != null) {
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            navigationIcon.mutate()
            navigationIcon.setTint(
                toolbar.context.resources.getColor(R.color.andes_gray_900, toolbar.context.theme)
            )
            toolbar.navigationIcon = navigationIcon
        }

        // Because the provider uses this activity's viewModelStore, a configuration change returns
        // the existing view model. The factory is only used when none is stored.
        viewModel = ViewModelProvider(
            viewModelStore,
            QrEnrollmentViewModelFactory(
                EnrollProcess.getInstance(this),
                GroupIdProvider.newInstance(this),
                SystemProperties(this)
            )
        ).get(QrEnrollmentViewModel::class.java)
        viewModel.loadingState.observe(this, ObserverDispatcher(this, 21))
        try {
            // The saved state wins over the deep link. A missing intent, data or query parameter
            // makes !! throw, and the catch below finishes the activity. For example, a link with
            // transaction_id and callback but no client_id succeeds, and clientId becomes
            // security_settings. A link without callback throws after transactionId and clientId
            // are already set.
            transactionId =
                savedInstanceState?.getString("transaction_id") ?: intent!!.data!!.getQueryParameter(
                    "transaction_id"
                )!!
            clientId = savedInstanceState?.getString("client_id")
                ?: intent?.data?.getQueryParameter("client_id")
                        ?: "security_settings"

            callback =
                savedInstanceState?.getString("callback") ?: intent!!.data!!.getQueryParameter(
                    "callback"
                )!!

        } catch (e: NullPointerException) {
            finish()
        }
        // Sent on every onCreate, including recreation after a configuration change.
        val enrollmentTrack = EnrollmentTrack(
            transactionId,
            viewModel.groupIdProvider.getOrCreateGroupId(),
            clientId
        )
        (viewModel.tracker.track(enrollmentTrack) as TrackSender).send()

        // Tracks ACTIVATE and asks for the reauth whose result enrolls (onActivityResult).
        binding.button.setOnClickListener(
            com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher(this, 28)
        )
    }

    /**
     * Together with the reads in onCreate, these keys must match: transaction_id, client_id and
     * callback.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("transaction_id", transactionId)
        outState.putString("client_id", clientId)
        outState.putString("callback", callback)
        super.onSaveInstanceState(outState)
    }

    /**
     * Re-enables the button along with hiding the indicator, so a caller cannot hide one without
     * the other.
     */
    fun hideLoading() {
        binding.loadingIndicator.visibility = View.GONE
        binding.button.isEnabled = true
    }

    override fun initBehaviours(registry: BehaviourRegistry) {
        // The behaviour is looked up by class. When none is registered, the safe call skips
        // onSessionLess.
        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
    }
}
