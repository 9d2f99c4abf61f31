/*
 * Base activity for login challenge screens: it rebuilds a ChallengeResponseResource from saved
 * state or the launching intent, tracks it on resume and saves it back as JSON. Every instance
 * joins LoginManager2's activityStack in onCreate, refreshing the screens already there, and
 * leaves it in onDestroy, where the last finishing screen either drops pending responses or posts
 * a cancellation event. By default, missing responses, login errors and server errors all open
 * ErrorActivity from the application context. Back presses are ignored while backEnabled is false.
 */
package com.quanerex.android.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.view.menu.i
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.EnrollmentTask
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.login.activities.AbstractLoginActivity
import com.quanerex.android.login.activities.LoginCallback
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.error.ErrorActivity
import com.quanerex.android.login.error.ErrorConfigBuilder
import com.quanerex.android.login.error.LoginErrorEvent.LoginCatastrophicEvent
import com.quanerex.android.login.tracker.ChallengeTracker
import com.quanerex.android.security.attestation.SafetynetService
import de.greenrobot.event.EventBus
import java.util.NoSuchElementException

/**
 * Base for login challenge screens. Each instance joins LoginManager2's activity stack in onCreate
 * and leaves it in onDestroy.
 */
abstract class AbstractChallengeActivity : AbstractLoginActivity(), LoginCallback {
    /**
     * Read by onBackPressed; input screens clear it while a request runs and set it again when
     * input is unlocked.
     */
    @JvmField
    internal var backEnabled = true
    /**
     * The current challenge, stored as JSON under STATE_RESPONSE_KEY both in saved state and in
     * the intents that open the next screen.
     */
    @JvmField
    internal var response: ChallengeResponseResource? = null
    internal var tracker: ChallengeTracker? = null
    private val helper = i(19)

    /**
     * Called on each screen already on the stack whenever a new challenge screen is created.
     */
    open fun refreshContent() {
        unlockInput()
    }

    /**
     * Screens with an input field re-enable it here; a screen without input has nothing to unlock.
     */
    open fun unlockInput() = Unit

    /**
     * Ends the screen's loading state once its request is answered: screens with input get it
     * back; the web view screens hide their spinner instead.
     */
    open fun hideLoading() = unlockInput()

    /** LoginManager2 stops the loading of the current screen before it shows a request's error. */
    fun stopLoading() = hideLoading()

    abstract fun getTrackingData(): Map<String, *>?

    /** Screens without a title of their own show the activity's. */
    open fun getScreenTitle(): String = title.toString()

    open fun isRecaptchaEnabled() = false

    override fun onChallengeEnd() = Unit

    /**
     * Requires response to have been restored; a null response throws here.
     */
    fun hasError(errorCode: String) = response!!.hasErrorFor(errorCode)

    fun parseResponse(value: String) =
        SerializationManager.getInstance().fromJson(value, ChallengeResponseResource::class.java) as ChallengeResponseResource

    /**
     * Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; the authentication id is
     * attached only for transactional responses.
     */
    fun openErrorScreen(e: LoginRequestException) {
        val config = ErrorConfigBuilder()
            .setScreenName(localClassName)
            .apply {
                e.exceptionType?.let { setExceptionType(it) }
            }
            .build()

        val extras = Bundle().apply {
            putSerializable("error_config", config)
        }

        Intent(application, ErrorActivity::class.java).apply {
            putExtras(extras)
            response?.takeIf {
                it.isTransactional()
            }?.let {
                putExtra("authentication_id", it.getAutenticationId())
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(this)
        }
    }

    final override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    /**
     * The existing screens are refreshed before this one is added, so the new screen is never
     * refreshed by its own creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreResponse(savedInstanceState)
        backEnabled = true
        val loginManager = LoginManager2.getInstance()

        loginManager.activityStack.run {
            forEach { it.refreshContent() }

            add(this@AbstractChallengeActivity)
        }

        SafetynetService.getInstance().prepareAttestation(applicationContext)
        application?.run {
            loginManager.application = this
        }
    }

    /**
     * Saved state takes precedence over the intent; a missing or empty value, such as a fresh
     * launch without the extra, opens the error screen with "resource_not_found" and leaves
     * response null.
     */
    open fun restoreResponse(savedInstanceState: Bundle?) {
        try {
            val value = if (savedInstanceState != null && savedInstanceState.containsKey(STATE_RESPONSE_KEY)) {
                savedInstanceState.getString(STATE_RESPONSE_KEY)
            } else {
                intent.getStringExtra(STATE_RESPONSE_KEY)
            }

            if (value.isNullOrEmpty()) {
                throw NoSuchElementException()
            }

            response = parseResponse(value)

            val login = response!!.embedded?.login
            val tracking = login != null && login.trackingId != null

            tracking.takeIf { it }?.let {
                val trackingId = response!!.embedded.login.trackingId
            }

            subtitle = response!!.type
            tracker = helper.y(response!!.isTransactional())
        } catch (up: NoSuchElementException) {
            openErrorScreen(LoginRequestException("resource_not_found"))
        }
    }

    /**
     * The response is tracked only when both a tracker and a response exist, so a screen whose
     * restore failed sends nothing.
     */
    final override fun onResume() {
        super.onResume()

        getTrackingData().apply {
            tracker?.takeIf { response != null }?.trackResponse(
                response!!,
                this
            )
        }
    }

    /**
     * Saves the response so restoreResponse can rebuild it after the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(
            STATE_RESPONSE_KEY,
            SerializationManager.getInstance().toJson(response),
        )

        super.onSaveInstanceState(outState)
    }

    /**
     * Only a finishing screen can end the flow; a screen destroyed without finishing just leaves
     * the stack.
     */
    override fun onDestroy() {
        if (isFinishing) {
            val loginManager = LoginManager2.getInstance()
            loginManager.activityStack.remove(this)
            val isTransactional = loginManager.isTransactional()

            // If other challenge screens remain, or if c.Y() holds for a non-transactional flow,
            // the flow continues and the remaining screens get their input back.
            if (!loginManager.activityStack.isEmpty() ||
                (com.facebook.imagepipeline.nativecode.c.Y() && !isTransactional)
            ) {
                loginManager.activityStack.run {
                    forEach { it.unlockInput() }
                }
            } else {
                // With pending responses the flow is not treated as cancelled; they are only
                // cleared.
                if (loginManager.hasPendingResponses()) {
                    loginManager.pendingResponses = null
                } else {
                    // Example: closing the last screen of a transactional flow posts (true,
                    // "transactional_cancelled"), and a login flow posts (false,
                    // "login_cancelled"); in both cases an EnrollmentTask is then queued.
                    if (isTransactional) {
                        loginManager.postLoginEvent(true, "transactional_cancelled")
                    } else {
                        loginManager.postLoginEvent(false, "login_cancelled")
                    }

                    val authenticationManager = AuthenticationManager.getInstance()
                    authenticationManager.executor.submit(EnrollmentTask(authenticationManager, 0))
                }
            }
        } else {
            LoginManager2.getInstance().activityStack.remove(this)
        }

        // Unregistration is guarded, since calling EventBus unregister on a subscriber that was
        // never registered is not valid.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * EventBus handler: a catastrophic login event closes this screen.
     */
    open fun onEvent(event: LoginCatastrophicEvent) {
        finish()
    }

    open fun handleLoginError(exception: LoginRequestException) {
        openErrorScreen(exception)
    }

    /**
     * The error's details are not used; every server error opens the same "server" error screen.
     */
    open fun handleServerError(error: ChallengeResponseResource.Error) {
        openErrorScreen(LoginRequestException("server"))
    }

    companion object {
        internal const val STATE_RESPONSE_KEY = "response"
    }
}
