/*
 * Shows a full-screen error feedback after a failed QR scan or enrollment and routes the user's
 * button taps onward. onCreate reads its input either from intent extras or from a deep-link URI,
 * picks a map of title, texts, image and action string by flow and internal code, builds the
 * buttons and feedback view, then sends one tracking event. The chosen action string is kept in a
 * field that onClick dispatches on. The enroll action starts reauthentication under request code
 * 1, and onActivityResult tracks the result and passes it to the presenter.
 * handleEnrollmentResponse turns a TotpApiResult into the success or error enrollment screen and
 * closes this one.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.api.Failure
import com.quanerex.android.security_two_fa.totpinapp.api.Success
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResult
import com.quanerex.android.security_two_fa.totpinapp.core.FeedBackScreenFactory
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.core.ViewErrorProvider
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrErrorBinding
import com.quanerex.android.security_two_fa.totpinapp.model.Error
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.PresenterBuilder
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.QrErrorPresenter
import com.quanerex.android.security_two_fa.totpinapp.mvp.view.ErrorView
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentErrorActivity
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentSuccessActivity
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityErrorActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityErrorInstoreTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityErrorOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentReauthTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender

/**
 * Acts as its own ErrorView and click listener, so the presenter and both buttons all call back
 * into this one instance.
 */
internal class QrErrorActivity :
    AbstractActivity(),
    ErrorView,
    View.OnClickListener {

    /**
     * Both buttons are assigned only inside onCreate's presenter block; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var primaryAndesButton: AndesButton
    lateinit var secondaryAndesButton: AndesButton

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityQrErrorBinding.inflate(layoutInflater)
    }

    /**
     * Set in both onCreate branches and later passed to ConformityTypeTrack.valueOf, so it must
     * hold an enum constant name or tracking throws IllegalArgumentException.
     */
    private var errorFlow: String = ""
    /**
     * Stays empty when the screen is opened from a deep link, so click and reauth tracking then
     * send an empty challenge id.
     */
    private var challengeId: String = ""
    /**
     * Only filled from extras and only read by the QR_ERROR tracking branch.
     */
    private var conformityType: String = ""
    private var error: Error? = null
    /**
     * Holds the key_action of the chosen map; onClick falls through to goToHome when it is null or
     * unknown.
     */
    private var action: String? = null
    private var presenter: QrErrorPresenter? = null
    /**
     * Only set from a deep link; when non-null it switches the content text to the formatted
     * extra-data variant.
     */
    private var extraData: String? = null
    /**
     * Selects which of the two tracking events onCreate sends.
     */
    private var viewType: ErrorViewType = ErrorViewType.QR_ERROR

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without a data URI the screen expects extras: each string extra is unwrapped with !!, so
        // a missing error_flow, challengeId or conformity_type throws, while a missing error only
        // leaves the field null.
        if (intent.data == null) {
            error = intent.extras!!.getParcelable("error")
            errorFlow = intent.extras!!.getString("error_flow")!!
            challengeId = intent.extras!!.getString("challengeId")!!
            conformityType = intent.extras!!.getString("conformity_type")!!
            this.viewType = ErrorViewType.QR_ERROR
        } else {
            // A deep link always counts as the in-store flow; a missing internal_code gives an
            // Error with a null code, which falls to the else branches below.
            errorFlow = ConformityTypeTrack.IN_STORE.toString()
            error = Error(internalCode = intent.data?.getQueryParameter("internal_code"))
            extraData = intent.data?.getQueryParameter("extra_data")
            this.viewType = ErrorViewType.IN_STORE
        }

        // The view is set right after building so that it.view can be read back further down.
        presenter = PresenterBuilder.error(this)
        presenter?.view = this

        presenter?.let {
            val internalCode = error?.internalCode
            val provider = ViewErrorProvider(it.stringResources.context)
            val alertImage = R.drawable.security_two_fa_totpinapp_ic_alert_symbol

            // The error content depends on the flow and on the internal error code
            val errors: Map<String, Any?> = if (errorFlow == ConformityTypeTrack.WEB_MOBILE.toString()) {
                // In the web-mobile flow only "CE" gets its own inline map, and any other unlisted
                // or null code shows the generic QR error.
                when (internalCode) {
                    "CE" -> linkedMapOf<String, Any?>(
                        "title_error" to provider.context.getString(R.string.security_two_fa_totpinapp_deeplink_timeout),
                        "key_primary_button_error" to provider.context.getString(R.string.security_two_fa_totpinapp_understood),
                        "key_image" to alertImage,
                        "key_action" to "re_scan"
                    )
                    "GID", "NED", "GINF" -> provider.notEnabledParams()
                    else -> provider.qrErrorParams()
                }
            } else {
                // Every other flow comes here, including the in-store flow set from a deep link.
                when (internalCode) {
                    "CE", "CNF", "NPC" -> provider.invalidQrParams()
                    "EVC" -> linkedMapOf<String, Any?>(
                        "title_error" to provider.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_timeout_description),
                        "key_primary_button_error" to provider.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_timeout_rescan),
                        "key_secondary_button_error" to provider.context.getString(R.string.security_two_fa_totpinapp_back_home),
                        "key_image" to alertImage,
                        "key_action" to "re_scan"
                    )
                    "GID" -> linkedMapOf<String, Any?>(
                        "title_error" to provider.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_not_enabled_title),
                        "content_error" to provider.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_subtitle),
                        "key_primary_button_error" to provider.context.getString(R.string.security_two_fa_totpinapp_understood),
                        "key_image" to R.drawable.security_two_fa_totpinapp_ic_cellphone_error,
                        "key_action" to "go_home"
                    )
                    "NED", "GINF" -> provider.enrollmentErrorParams()
                    "DCUI" -> linkedMapOf<String, Any?>(
                        "title_error" to provider.context.getString(R.string.security_two_fa_totpinapp_scanned_different_account_title),
                        "content_error" to provider.context.getString(R.string.security_two_fa_totpinapp_scanned_different_account_content),
                        "content_error_extra_data" to provider.context.getString(R.string.security_two_fa_totpinapp_qr_error_different_user_browser_subtitle),
                        "key_primary_button_error" to provider.context.getString(R.string.security_two_fa_totpinapp_understood),
                        "key_action" to "go_home",
                        "key_image" to R.drawable.security_two_fa_totpinapp_ic_diff_account
                    )
                    else -> provider.qrErrorParams()
                }
            }

            // it.view was set to this at creation, so the cast yields this same activity.
            val view = it.view as QrErrorActivity
            val title = errors["title_error"] as? String
            val textPrimaryButton = errors["key_primary_button_error"] as? String
            val textSecondaryButton = errors["key_secondary_button_error"] as? String
            // Non-null cast: every map must supply key_image, or this throws.
            val image = errors["key_image"] as Int
            // Local copy that is written to the field a few lines down, after the buttons exist.
            val action = errors["key_action"] as? String
            // Example: a deep link with internal_code=DCUI and extra_data=X sets the flow to
            // IN_STORE, picks the DCUI map, and formats content_error_extra_data with X; without
            // extra_data the plain content_error is used.
            val content = if (extraData != null) {
                (errors["content_error_extra_data"] as? String)?.format(extraData)
            } else {
                errors["content_error"] as? String
            }

            view.primaryAndesButton = AndesButton(
                context = view,
                text = textPrimaryButton
            )
            // The secondary button is always created and handed to the group, which leaves it out
            // when the chosen map gives it no text.
            view.secondaryAndesButton = AndesButton(
                context = view,
                hierarchy = AndesButtonHierarchy.TRANSPARENT,
                text = textSecondaryButton
            )
            // Both buttons share one listener; onClick tells them apart by reference.
            view.primaryAndesButton.setOnClickListener(view)
            view.secondaryAndesButton.setOnClickListener(view)
            view.action = action

            val statusFeedback = FeedBackScreenFactory.StatusFeedback.ERROR
            val screenContainer = view.binding.activityContainer
            val buttons = listOf(view.primaryAndesButton, view.secondaryAndesButton)
            // Blank or missing content gives no description, so the header shows only the title.
            val description = if (content == null || content.isBlank()) {
                null
            } else {
                com.quanerex.android.andesui.feedback.screen.header.FeedbackTextDescription(content)
            }
            val buttonGroup = AndesButtonGroup(view, buttons, AndesButtonGroupDistribution.VERTICAL)
            val actions = com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenActions(buttonGroup, null)
            // title_error is required: a map without it makes this throw a NullPointerException.
            val text = com.quanerex.android.andesui.feedback.screen.header.FeedbackText(title!!, description)
            val drawable = view.getDrawable(image)!!
            val thumbnail = com.quanerex.android.andesui.feedback.screen.header.FeedbackHeaderIcon(
                drawable,
                com.quanerex.android.andesui.feedback.screen.header.FeedbackIconColor.RED
            )
            val header = com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader(text, thumbnail)
            // statusFeedback is fixed to ERROR above, so only the first branch runs and the red
            // feedback view is added to the container.
            when (statusFeedback) {
                FeedBackScreenFactory.StatusFeedback.ERROR -> screenContainer.addView(
                    AndesFeedbackScreenView(
                        view,
                        com.quanerex.android.andesui.feedback.screen.type.ColorFeedbackScreenType(AndesFeedbackScreenColor.RED),
                        header,
                        null,
                        actions
                    )
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        if (this.viewType == ErrorViewType.QR_ERROR) {
            this.presenter?.let {
                // Requires the conformity_type extra to be the name of a ConformityTypeTrack
                // constant.
                val track = ConformityErrorTrack(
                    challengeId,
                    it.groupIdProvider.getOrCreateGroupId(),
                    ConformityTypeTrack.valueOf(conformityType),
                    TypeOfError.fromError(error)
                )
                (it.tracker.track(track) as ConformityTrack2).send()
            }
        } else {
            this.presenter?.let {
                // The in-store event carries no challenge id and always reports the IN_STORE flow.
                val flowTrack = ConformityTypeTrack.IN_STORE.toString()
                val track = ConformityErrorInstoreTrack(
                    groupId = it.groupIdProvider.getOrCreateGroupId(),
                    conformityType = ConformityTypeTrack.valueOf(flowTrack),
                    typeOfError = TypeOfError.fromError(error)
                )
                (it.tracker.track(track) as ConformityTrack2).send()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            primaryAndesButton -> {
                // Disabled at once so a second tap cannot repeat the chosen action.
                primaryAndesButton.isEnabled = false
                when (action) {
                    "re_scan" -> {
                        // Finishing returns to whichever activity lies below this one in the back
                        // stack.
                        trackErrorAction(ConformityErrorActionsTrack.RESCAN)
                        finish()
                    }
                    "enroll" -> {
                        trackErrorAction(ConformityErrorActionsTrack.ENROLL)
                        // The OperationInformation is attached to the reauth intent under
                        // ReauthActivity's key.
                        val operationInformation =
                            com.quanerex.android.commons.site.TaggedDelegate().delegate as OperationInformation
                        // The reauth result comes back to onActivityResult under request code 1.
                        startActivityForResult(
                            com.quanerex.android.security.native_reauth.ReauthProvider().getIntent(this)
                                .putExtra(com.quanerex.android.security.native_reauth.ui.ReauthActivity.OPERATION_INFORMATION, operationInformation),
                            1
                        )
                    }
                    else -> {
                        // Covers "go_home", a null action and any other value.
                        goToHome()
                    }
                }
            }
            // The secondary button always leads home, whatever the action is.
            secondaryAndesButton -> goToHome()
        }
    }

    /**
     * Uses errorFlow, not conformityType, as the flow, so deep-link clicks report IN_STORE.
     */
    fun trackErrorAction(action: ConformityErrorActionsTrack) {
        presenter?.let {
            val track = ConformityErrorOnClickTrack(
                challengeId,
                it.groupIdProvider.getOrCreateGroupId(),
                ConformityTypeTrack.valueOf(errorFlow),
                TypeOfError.fromError(error),
                action
            )
            (it.tracker.track(track) as ConformityTrack2).send()
        }
    }

    fun goToHome() {
        // Also disables the secondary button when reached from the primary, so neither button can
        // trigger home twice.
        secondaryAndesButton.isEnabled = false
        trackErrorAction(ConformityErrorActionsTrack.GO_HOME)

        // CLEAR_TOP removes activities above the home activity if it is already in the task,
        // instead of stacking a second copy.
        SafeIntent(this, StringResourcesManager.deepLinkHome(this))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .apply { startActivity(this) }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the reauthentication started from the enroll action
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            // reauth becomes null if the extra is missing or of another type, and is still tracked
            // and forwarded as null.
            val reauth: ReauthResult? = data?.getSerializableExtra("reauth_result") as? ReauthResult
            this.presenter?.let {
                val track = EnrollmentReauthTrack(
                    challengeId,
                    it.groupIdProvider.getOrCreateGroupId(),
                    "enrollment_on_scan",
                    reauth?.reauthId
                )
                (it.enrollmentTracker.track(track) as TrackSender).send()
            }
            // Enrollment is only requested after a successful reauth; a cancelled or failed reauth
            // leaves the screen as it is.
            this.presenter?.enrollmentAndEnableFactor(reauth)
        }
    }

    /**
     * Both branches forward the presenter's transaction id and the fixed client id, then finish so
     * the user cannot return here.
     */
    fun handleEnrollmentResponse(response: TotpApiResult) {
        when (response) {
            is Success -> {

                // Assumes a successful content is always a TransactionCode; any other type throws
                // ClassCastException.
                val enrollmentResponse = response.content as TransactionCode
                startActivity(
                    Intent(this, QrEnrollmentSuccessActivity::class.java).putExtra(
                        "transaction_id",
                        presenter?.transactionId
                    ).putExtra("client_id", "enrollment_on_scan").putExtra(
                        "enrollment_id",
                        enrollmentResponse.enrollmentId
                    )
                )
                finish()
            }

            is Failure -> {
                // The code can be null, and it is still put as the error_code extra.
                val error = response.error?.code
                startActivity(
                    Intent(this, QrEnrollmentErrorActivity::class.java).putExtra(
                        "transaction_id",
                        presenter?.transactionId
                    ).putExtra("client_id", "enrollment_on_scan").putExtra(
                        "error_code",
                        error
                    )
                )
                finish()
            }
        }
    }
}
