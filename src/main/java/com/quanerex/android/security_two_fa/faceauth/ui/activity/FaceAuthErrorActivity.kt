/*
 * Shows a red feedback screen after a failed face-auth request, built entirely from intent extras.
 * onCreate reads the retry, reject and recovery flags and maps the integer error_code extra to a
 * tracking code. It then picks title, subtitle and button texts and wires two buttons whose clicks
 * track the error and then do one of four things: relaunch the orchestrator, open the callback
 * deep link, hand off to ErrorActivityClickListener, or finish. Without an integer error_code only
 * the empty layout is shown. onStart sets SessionState's skipNextStart flag, and initBehaviours
 * enables session-less mode.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenActions
import com.quanerex.android.andesui.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeaderIcon
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeaderStyle
import com.quanerex.android.andesui.feedback.screen.header.FeedbackSubtitle
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText
import com.quanerex.android.andesui.feedback.screen.type.FeedbackScreenColorType
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.security.security_preferences.SessionState
import com.quanerex.android.security_two_fa.faceauth.domine.data.TrackErrorCode
import com.quanerex.android.security_two_fa.faceauth.databinding.FaceAuthRootBinding
import com.quanerex.android.security_two_fa.faceauth.ui.activity.components.FeedBackScreenFactory

internal class FaceAuthErrorActivity : AbstractActivity() {

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Inflates the error layout with no parent and binds it. The first access happens in
     * setContentView, so the error container exists before the feedback view is added to it.
     */
    private val binding by lazy { FaceAuthRootBinding.bind(layoutInflater.inflate(R.layout.security_two_fa_faceauth_validation_error, null, false)) }

    /**
     * Defaults to true, so retry stays enabled when the extra is missing or is not a Boolean.
     */
    internal var retryAvailable: Boolean = true

    /**
     * Only decides whether the secondary button gets a text and a decline action for UNAUTHORIZED
     * errors.
     */
    private var rejectAvailable: Boolean = false

    internal var recoveryAvailable: Boolean = false

    private var helper: retrofit2.a = retrofit2.a()

    private lateinit var primaryAndesButton: AndesButton
    private lateinit var secondaryAndesButton: AndesButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The extras are read with get() rather than getBoolean() so that a wrong type can be
        // detected. A missing extra keeps the default, and a non-Boolean value is logged and also
        // keeps the default.
        intent.extras?.get("retry")?.let {
            if (it is Boolean) retryAvailable = it
            else {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("FaceAuth: Retry Available is not a boolean value.")
            }
        }

        intent.extras?.get("reject")?.let {
            if (it is Boolean) rejectAvailable = it
            else {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("FaceAuth: Reject Available is not a boolean value.")
            }
        }

        intent.extras?.get("recovery")?.let {
            if (it is Boolean) recoveryAvailable = it
            else {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("FaceAuth: Recovery Available is not a boolean value.")
            }
        }

        // Every view and button below depends on an integer error_code. Without one the lateinit
        // buttons are never assigned and nothing is added to the container.
        intent.extras?.get("error_code")?.let {
            if (it is Int) {

                // The safe cast turns a missing or non-String first_name into null.
                val firstName = intent.extras?.get("first_name") as? String

                // HTTP status code to tracking error code
                val faceTecErrorCode = when (it) {
                    // Only 400, 401 and 429 get their own codes. Any other value, such as 403 or
                    // 503, falls to SERVER_ERROR.
                    400 -> TrackErrorCode.BAD_REQUEST
                    401 -> TrackErrorCode.UNAUTHORIZED
                    429 -> TrackErrorCode.TOO_MANY_REQUEST
                    else -> TrackErrorCode.SERVER_ERROR
                }

                // Branches are tried from top to bottom. The three UNAUTHORIZED branches need
                // exactly one of retry and recovery to be set. An UNAUTHORIZED error with both
                // flags set, with neither set, or with retry only and a null or empty name falls
                // through to the server-error texts. Example: error 401, retry true, recovery
                // false and first_name "UNKNOWN" reach the third branch, which gives a title
                // without a name.
                val buttonData = when {
                    faceTecErrorCode == TrackErrorCode.UNAUTHORIZED && recoveryAvailable && !retryAvailable -> {
                        mapOf(
                            "title_error" to getString(R.string.security_two_fa_faceauth_help_to_fix_problem).format(firstName),
                            "key_primary_button_error" to getString(R.string.security_two_fa_faceauth_fix_problem),
                        )
                    }

                    faceTecErrorCode == TrackErrorCode.UNAUTHORIZED &&
                        retryAvailable && !recoveryAvailable &&
                        !firstName.isNullOrEmpty() && firstName != "unknown" && firstName != "UNKNOWN" -> {
                        mapOf(
                            "title_error" to getString(R.string.security_two_fa_faceauth_face_not_recognized).format(firstName),
                            "key_primary_button_error" to getString(R.string.security_two_fa_faceauth_retry_verification),
                        )
                    }

                    // Only the all-lowercase and all-uppercase spellings match here. A value such
                    // as "Unknown" is non-empty and equals neither literal, so it takes the branch
                    // above and is shown as a name.
                    faceTecErrorCode == TrackErrorCode.UNAUTHORIZED && retryAvailable && !recoveryAvailable && (firstName == "unknown" || firstName == "UNKNOWN") -> {
                        mapOf(
                            "title_error" to getString(R.string.security_two_fa_faceauth_face_not_recognized_unknown),
                            "key_primary_button_error" to getString(R.string.security_two_fa_faceauth_retry_verification),
                        )
                    }

                    // A 429 gets the max-attempts texts and a subtitle whatever the three flags
                    // are.
                    faceTecErrorCode == TrackErrorCode.TOO_MANY_REQUEST -> {
                        mapOf(
                            "title_error" to getString(R.string.security_two_fa_faceauth_max_attemps_title),
                            "content_error" to getString(R.string.security_two_fa_faceauth_try_another_way_subtitle),
                            "key_primary_button_error" to getString(R.string.security_two_fa_faceauth_verify_another_way),
                        )
                    }

                    else -> {
                        // Reached by 400, by every code mapped to SERVER_ERROR, and by the
                        // UNAUTHORIZED flag combinations that the branches above do not match.
                        mapOf(
                            "title_error" to getString(R.string.security_two_fa_faceauth_try_another_way_text),
                            "content_error" to getString(R.string.security_two_fa_faceauth_server_error_subtitle),
                            "key_primary_button_error" to getString(R.string.security_two_fa_faceauth_verify_another_way),
                        )
                    }
                }.toMutableMap()

                // The map was made mutable just above so that this key can be added. Without it
                // the lookup below returns null, and the secondary button is created with no text.
                if (rejectAvailable && faceTecErrorCode == TrackErrorCode.UNAUTHORIZED) {
                    buttonData["key_secondary_button_error"] = getString(R.string.security_two_fa_faceauth_verify_another_way)
                }

                // Both buttons are always created and both go into the group, whether or not their
                // map key was set.
                primaryAndesButton = AndesButton(this, text = buttonData["key_primary_button_error"])
                secondaryAndesButton = AndesButton(this, hierarchy = AndesButtonHierarchy.TRANSPARENT, text = buttonData["key_secondary_button_error"])

                // Every branch first sends the same VIEW track with the error code and only then
                // acts.
                primaryAndesButton.setOnClickListener {
                    when (faceTecErrorCode) {
                        TrackErrorCode.UNAUTHORIZED -> {
                            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                .withData("error_code", faceTecErrorCode.value)
                                .send()

                            // Retry takes precedence over recovery. The orchestrator is started
                            // with this intent's data URI, so its handleDeepLink reads the same
                            // path and query again, and this screen closes.
                            if (retryAvailable) {
                                startActivity(Intent(this, FaceAuthOrchestratorActivity::class.java).apply { data = intent.data })
                                finish()
                            } else if (recoveryAvailable) {
                                // Recovery is handed to ErrorActivityClickListener together with
                                // this activity and the error code.
                                ErrorActivityClickListener(this, faceTecErrorCode, 0).onClick(it)
                            } else {
                                finish()
                            }
                        }

                        TrackErrorCode.BAD_REQUEST -> {
                            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                .withData("error_code", faceTecErrorCode.value)
                                .send()

                            finish()
                        }

                        else -> {
                            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                .withData("error_code", faceTecErrorCode.value)
                                .send()

                            // Any?.toString() turns a missing callback extra into the text "null",
                            // and that text is then parsed as the URI.
                            val uri = intent.extras?.get("callback").toString()
                            openDeepLink(uri)
                        }
                    }
                }

                // For UNAUTHORIZED, the secondary click declines through the callback deep link.
                // For the other codes it tracks the error and closes the screen.
                secondaryAndesButton.setOnClickListener {
                    when (faceTecErrorCode) {
                        TrackErrorCode.UNAUTHORIZED -> {
                            declineVerification(faceTecErrorCode)
                        }

                        TrackErrorCode.BAD_REQUEST -> {
                            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                .withData("error_code", faceTecErrorCode.value)
                                .send()

                            finish()
                        }

                        else -> {
                            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                .withData("error_code", faceTecErrorCode.value)
                                .send()

                            finish()
                        }
                    }
                }

                // Every branch of the map sets title_error, which is why the `!!` further down
                // holds.
                val titleText = buttonData["title_error"]
                val errorBinding = binding.faceAuthErrorContainer

                // Only the TOO_MANY_REQUEST and fallback branches set content_error. A missing or
                // blank value leaves the header without a subtitle.
                val subtitleText = buttonData["content_error"]

                // status is fixed to ERROR, so the when below always takes its ERROR branch.
                val status = FeedBackScreenFactory.StatusFeedback.ERROR
                // The buttons are stacked vertically with the primary button first.
                val buttonLayout = listOf(primaryAndesButton, secondaryAndesButton).let {
                    AndesButtonGroup(
                        this,
                        data = it,
                        buttonDistribution = AndesButtonGroupDistribution.VERTICAL,
                    )
                }

                val actionsData = AndesFeedbackScreenActions(
                    buttonLayout,
                    null,
                )

                val dataOfText = FeedbackText(
                    titleText!!,
                    if (subtitleText.isNullOrBlank()) {
                        null
                    } else {
                        FeedbackSubtitle(subtitleText)
                    },
                )

                // Every error code uses the same header icon.
                val iconFace = getDrawable(R.drawable.security_two_fa_faceauth_ic_unauthorized_error)

                val dataOfHeader = FeedbackHeader(
                    dataOfText,
                    FeedbackHeaderIcon(
                        iconDrawable = iconFace!!,
                        style = FeedbackHeaderStyle.DEFAULT,
                    ),
                )

                when (status) {
                    FeedBackScreenFactory.StatusFeedback.ERROR -> {
                        val feedback =
                            AndesFeedbackScreenView(
                                this,
                                FeedbackScreenColorType(AndesFeedbackScreenColor.RED),
                                dataOfHeader,
                                null,
                                actionsData,
                            )

                        // Attaches the finished feedback view to the container of the layout set
                        // at the start of onCreate.
                        errorBinding.addView(feedback)
                        // A screen-view track is sent once the view is shown. In the fallback case
                        // only SERVER_ERROR can remain, so all four branches send the same value
                        // that faceTecErrorCode holds.
                        when (faceTecErrorCode) {
                            TrackErrorCode.UNAUTHORIZED -> {
                                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                    .withData("error_code", faceTecErrorCode.value)
                                    .send()
                            }

                            TrackErrorCode.TOO_MANY_REQUEST -> {
                                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                    .withData("error_code", faceTecErrorCode.value)
                                    .send()
                            }

                            TrackErrorCode.BAD_REQUEST -> {
                                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                    .withData("error_code", faceTecErrorCode.value)
                                    .send()
                            }

                            else -> {
                                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.VIEW, "/authenticators/face_validation/error")
                                    .withData("error_code", TrackErrorCode.SERVER_ERROR.value)
                                    .send()
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                // A non-Int error_code is only logged, and the screen stays empty.
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("FaceAuth: Error code is not a integer value.")
            }
        }
    }

    /**
     * The flag is set before super.onStart() so that the superclass start logic already sees it.
     */
    override fun onStart() {
        SessionState.instance.skipNextStart = true
        super.onStart()
    }

    /**
     * Wraps the parsed URI in a SafeIntent, starts it, and finishes this activity so that back
     * navigation does not return to the error screen.
     */
    fun openDeepLink(url: String) {
        startActivity(SafeIntent(this, Uri.parse(url)))
        finish()
    }

    /**
     * Unlike the button clicks, the decline sends an EVENT track on its own decline path and then
     * opens the callback, just as the primary fallback branch does.
     */
    fun declineVerification(errorCode: TrackErrorCode) {
        val callbackUrl = intent.extras?.get("callback").toString()
        val trackId = "/authenticators/face_validation/error/decline"
        com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.EVENT, trackId)
            .withData("error_code", errorCode.value)
            .send()

        openDeepLink(callbackUrl)
    }

    /**
     * Ignores the registry argument. It looks up the SessionLessComponent behaviour and calls
     * onSessionLess only when one is present.
     */
    override fun initBehaviours(behaviours: BehaviourRegistry) {
        val sessionLessBehaviour = getBehaviour(SessionLessComponent::class.java)
        sessionLessBehaviour?.let {
            it.onSessionLess()
        }
    }
}
