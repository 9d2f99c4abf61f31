/*
 * Drives the registration flow from deep links. Each incoming URI, at creation or through
 * onNewIntent, is reduced to a path and query values and sent to the matching
 * OrchestratorViewModel call. The view model answers through navigationEvents, which this activity
 * turns into a web step opened for result, a close, or an error screen. A web step returning
 * result code 3 saves the session, marks registration pending and dispatches login_finish, the
 * same event this activity subscribes to between onCreate and onDestroy. Failures show an error
 * screen with a short code and set isErrorShown.
 */
package com.quanerex.android.hub.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.transition.Visibility
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.hub.data.RegistrationSessionHolder
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.hub.commons.Contextual
import com.quanerex.android.hub.commons.platform.Platform
import com.quanerex.android.hub.ui.HubUiMarker
import com.quanerex.android.hub.ui.activity.subscriber.LoginEventListener
import com.quanerex.android.hub.ui.activity.subscriber.LoginSuccessSubscriber
import com.quanerex.android.hub.ui.viewmodel.OrchestratorViewModel
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.tortadex.driver.R

class HubOrchestratorActivity : BaseRegistrationLoadingActivity(), LoginEventListener, HubUiMarker {

    lateinit var hubOrchestratorViewModel: OrchestratorViewModel
    /**
     * Created in onCreate and kept so that onDestroy can unsubscribe this same instance from
     * login_finish.
     */
    private lateinit var loginSubscriber: LoginSuccessSubscriber

    val viewEventParser = androidx.window.core.a()

    private val platformTypeHolder = Platform

    /**
     * Only request code 7428, used by openWeb, is handled, and result codes other than 2 and 3 are
     * ignored; code 2 closes this screen with the backward slide.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 7428) {
            when (resultCode) {
                2 -> {
                    finish()
                    overridePendingTransition(
                        R.anim.hub_slide_in_from_left,
                        R.anim.hub_slide_out_to_right
                    )
                }
                3 -> {
                    // Reads the query of this activity's own launching intent, not the returned
                    // intent, so the contextual and entity of the current deep link are saved,
                    // falling back to normal and pf.
                    this.intent.data?.let { data ->
                        val contextual = data.getQueryParameter("contextual") ?: "normal"
                        val trackingEntity = data.getQueryParameter("entity") ?: "pf"
                        try {
                            hubOrchestratorViewModel.saveSession(
                                contextual = contextual,
                                entity = trackingEntity
                            )
                            hubOrchestratorViewModel.registrationPending = true
                            val bundle = Bundle().apply {
                                putCharSequence("event_type", "login_success")
                                putCharSequence("initiative", "registration")
                            }
                            // Dispatched only when saveSession returned without a
                            // TrackableException; the subscriber registered in onCreate listens on
                            // this same event name.
                            EventDispatcher.dispatch("login_finish", bundle)
                        } catch (exception: TrackableException) {
                            CrashReporter.reportException(exception)
                            // On failure the loading state and the pending flag are reset, so the
                            // screen is not left marked as waiting for a registration after a
                            // failed save.
                            hubOrchestratorViewModel.setLoading(false)
                            hubOrchestratorViewModel.registrationPending = false
                        }
                        // clear the values kept by the shared holder
                        RegistrationSessionHolder.sessionData = null
                        RegistrationSessionHolder.userData = null
                    } ?: kotlin.run {
                        "Hub: Orchestrator Activity Finish Result called with NULL data.".reportError()
                        // When the launching intent has no URI, error 09 is shown instead of
                        // saving a session.
                        behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "09")
                        isErrorShown = true
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition feature is requested before super.onCreate because Android accepts window
        // features only before content is set. The background, the loading container and the
        // system bar backgrounds are excluded from the 250 ms fade, so they appear without fading.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.enterTransition = Fade().apply {
            duration = 250L
            excludeTarget(android.R.id.background, true)
            excludeTarget(R.id.baseLoadingActivityContainer, true)
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
            mode = Visibility.MODE_IN
        }
        super.onCreate(savedInstanceState)
        val viewModelFactory = ViewModelFactory(application)
        // The view model comes from the activity's ViewModelStore, so the same instance is kept
        // across configuration changes.
        hubOrchestratorViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[OrchestratorViewModel::class.java]

        // Each posted value is mapped by NavigationAction.of. If a web step can't be started,
        // error 06 is shown. Exit closes with the backward slide, ExitOk returns RESULT_OK without
        // animation, and Error passes its own code and status code.
        hubOrchestratorViewModel.navigationEvents.observe(this) { posted ->
            when (val event = NavigationAction.of(posted)) {
                is NavigationAction.Redirect -> {
                    try {
                        openWeb(event.uri)
                    } catch (exception: TrackableException) {
                        CrashReporter.reportException(exception)
                        behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "06")
                        isErrorShown = true
                    }
                }
                is NavigationAction.Exit -> {
                    finish(true)
                }
                is NavigationAction.ExitOk -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is NavigationAction.Error -> {
                    behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, event.code, event.statusCode)
                    isErrorShown = true
                }
            }
        }
        // Handles the launching deep link once the observer is in place.
        attemptCallViewModelWithUri()

        // The subscription lasts until onDestroy, which removes this same subscriber.
        loginSubscriber = LoginSuccessSubscriber(this)
        EventDispatcher.subscribe(
            "login_finish",
            loginSubscriber
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.unsubscribe("login_finish", loginSubscriber)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        overridePendingTransition(
            R.anim.hub_slide_in_from_right,
            R.anim.hub_slide_out_to_left
        )

        // setIntent replaces the stored intent, so attemptCallViewModelWithUri, which reads
        // intent, handles the new URI instead of the launching one; a null intent shows error 10.
        intent?.let {
            setIntent(it)
            attemptCallViewModelWithUri()
        } ?: kotlin.run {
            "Hub: Orchestrator Activity's onNewIntent called with NULL intent.".reportError()
            behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "10")
            isErrorShown = true
        }
    }

    /**
     * Chooses the view model call from the deep link path. START_REGISTRATION and START create an
     * attempt, LANDING and both recovery paths calculate a landing with user_id as invitationType,
     * COMPLETE_STEP updates a step, FINISH completes the attempt, and CLOSE leaves the flow. A
     * missing URI gives error 08, an unknown path 07, and any TrackableException 01.
     */
    fun attemptCallViewModelWithUri() {
        try {
            intent.data?.let { data ->
                val contextual = getContextualParameter(intent)

                val trackingEntity = data.getQueryParameter("entity") ?: "pf"

                val contextualParameters = contextualParametersOf(data)

                val uriString = data.toString()
                // https landing links carry the action in the segment before the last one
                val path = if (
                    data.isMeliHttpsUri() &&
                    uriString.contains("hub/registration/landing")
                ) {
                    // For a matching https link with path /hub/registration/landing/referral, the
                    // segments are hub, registration, landing and referral, so index size - 2
                    // picks landing; getContextualParameter then uses referral as the contextual.
                    data.pathSegments[data.pathSegments.size - 2]
                } else {
                    data.lastPathSegment
                }

                when (path) {
                    HubDeepLinkPath.START_REGISTRATION.pathName,
                    HubDeepLinkPath.START.pathName ->
                        hubOrchestratorViewModel.createRegistrationAttempt(
                            contextual = contextual,
                            entity = trackingEntity,
                            contextualParameters = contextualParameters,
                            application = application
                        )
                    HubDeepLinkPath.LANDING.pathName,
                    HubDeepLinkPath.RECOVERY.pathName,
                    HubDeepLinkPath.REGISTRATION_RECOVERY.pathName -> {
                        val userId = data.getQueryParameter("user_id")
                        hubOrchestratorViewModel.calculateLanding(
                            contextual = contextual,
                            invitationType = userId,
                            contextualParameters = contextualParameters,
                            application = application
                        )
                    }
                    HubDeepLinkPath.COMPLETE_STEP.pathName -> {
                        val stepId = data.getQueryParameter("step_id")
                        val code = data.getQueryParameter("transaction_code")
                        // Both step_id and transaction_code must be present; if either is missing,
                        // the let chain yields null and error 06 is shown.
                        stepId?.let { id ->
                            code?.let { trackCode ->
                                hubOrchestratorViewModel.updateRegistrationStep(id, trackCode, application)
                            }
                        } ?: kotlin.run {
                            behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "06")
                            isErrorShown = true
                            "Hub: Complete Step called with NULL or empty query params.".reportError()
                        }
                    }
                    HubDeepLinkPath.FINISH.pathName ->
                        hubOrchestratorViewModel.completeRegistrationAttempt(application)
                    HubDeepLinkPath.CLOSE.pathName -> {
                        // The referral deep link is started before this screen finishes, and the
                        // caller receives RESULT_OK.
                        openReferralLogin()
                        setResult(RESULT_OK)
                        finish()
                        overridePendingTransition(
                            R.anim.hub_slide_in_from_right,
                            R.anim.hub_slide_out_to_left
                        )
                    }
                    else -> {
                        behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "07")
                        isErrorShown = true
                        "Hub: Orchestrator Activity called with invalid data path.".reportError()
                    }
                }
            } ?: kotlin.run {
                behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "08")
                isErrorShown = true
                "Hub: Orchestrator Activity called with NULL data.".reportError()
            }
        } catch (e: TrackableException) {
            CrashReporter.reportException(e)
            behaviourDelegate.showErrorScreen(
                binding.baseLoadingActivityContainer,
                "01",
                message = "Hub: attemptCallViewModelWithUri fail"
            )
            isErrorShown = true
        }
    }

    /**
     * Returns the contextual query value when present. Otherwise it returns the last path segment
     * for a matching https landing link, and otherwise normal, which also covers an intent without
     * a URI.
     */
    fun getContextualParameter(intent: Intent): String {
        return intent.data?.let {
            val uriString = it.toString()
            val path = it.lastPathSegment.toString()
            val contextual = it.getQueryParameter("contextual")
            contextual ?: if (it.isMeliHttpsUri() && uriString.contains("hub/registration/landing")) path else null
            } ?: "normal"
    }

    private fun Uri.isMeliHttpsUri() = (
            scheme == "https" && host?.let {
                it.contains("mercadolibre") || it.contains("mercadolivre") || it.contains(
                    "mercadopago"
                )
            } == true
            )

    /**
     * Opens the next step of the registration; its result comes back to onActivityResult under
     * request code 7428.
     */
    @Throws(TrackableException::class)
    fun openWeb(uri: Uri) {
        // A TrackableException from here is caught by the Redirect branch in onCreate, which shows
        // error 06.
        startActivityForResult(SafeIntent(this, uri), 7428)
        overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
    }

    /**
     * Closes the screen, sliding back when animated.
     */
    fun finish(animated: Boolean) {
        finish()
        if (animated) {
            // The transition override follows finish, so the slide applies to this closing.
            overridePendingTransition(R.anim.hub_slide_in_from_left, R.anim.hub_slide_out_to_right)
        }
    }

    fun openReferralLogin() {
        val contextualReferral = Contextual.RELATIONSHIP_REFERRAL.toString().lowercase()
        val contextual = getContextualParameter(intent)
        // Only the referral contextual, compared against the lowercased enum text, opens a deep
        // link; any other contextual makes this a no-op.
        if (contextual == contextualReferral) {
            val type = platformTypeHolder.current()
            // The target depends on the current Platform type, with one deep link per type.
            val deeplink = when (type) {
                Platform.Type.MP -> "mercadopago://login"
                Platform.Type.ML -> "meli://home"
            }
            val intent = SafeIntent(this, Uri.parse(deeplink))
            // CLEAR_TOP brings an existing instance of the target in the task forward and removes
            // the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
