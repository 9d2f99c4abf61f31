/*
 * Serves as the entry activity for face-auth deep links. It routes the incoming URI to
 * FaceAuthViewModel2's create or validation start and observes the view model's status,
 * createResult and validationResult through OrchestratorResultObserver. A new intent replaces the
 * current one and runs the routing again. While shouldFinish is set, onResume closes the activity.
 * buildCallbackUri and buildUriWithTransactionCode rebuild the caller's callback URI from the
 * current intent's query parameters.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.security.security_preferences.SessionState
import com.quanerex.android.security_two_fa.faceauth.databinding.FaceAuthLoadingBinding
import com.quanerex.android.security_two_fa.faceauth.ui.viewmodel.FaceAuthViewModel2
import com.tortadex.driver.R

internal class FaceAuthOrchestratorActivity : AbstractActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding by lazy { FaceAuthLoadingBinding.bind(layoutInflater.inflate(R.layout.security_two_fa_faceauth_facetec_start_activity, null, false)) }

    lateinit var vm: FaceAuthViewModel2

    var shouldFinish: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The view model is scoped to this activity, so it survives configuration changes. The
        // observers are registered before handleDeepLink so that results from the start calls have
        // a subscriber.
        vm = ViewModelProvider(this).get(FaceAuthViewModel2::class.java)

        // Each observer receives the index of the stream it is attached to: 0 for status, 1 for
        // createResult and 2 for validationResult.
        vm.status.observe(this, OrchestratorResultObserver(this, 0))

        vm.createResult.observe(this, OrchestratorResultObserver(this, 1))

        vm.validationResult.observe(this, OrchestratorResultObserver(this, 2))

        handleDeepLink()
    }

    /**
     * Resets shouldFinish and handles the deep link of the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        shouldFinish = false
        // setIntent must come before handleDeepLink, which reads intent.data. Otherwise the
        // previous URI would be routed again.
        setIntent(intent)
        handleDeepLink()
    }

    override fun onResume() {
        super.onResume()
        // Because onNewIntent clears the flag, an earlier finish request does not close the
        // activity on the resume that follows a new intent.
        if (shouldFinish) {
            finish()
        }
    }

    override fun onStart() {
        SessionState.instance.skipNextStart = true
        super.onStart()
    }

    /**
     * A null data URI does nothing. Paths must match exactly, so "/face-auth/validation/" with a
     * trailing slash is reported through CrashReporter instead of crashing.
     */
    fun handleDeepLink() {
        try {
            intent.data?.let { uri ->
                when (uri.path) {
                    FaceAuthDeepLinkPath.CREATE.path -> vm.startCreate(application, uri)
                    FaceAuthDeepLinkPath.VALIDATE.path -> vm.startValidation(application, uri)
                    else -> throw TrackableException("FaceAuth: Orchestrator Activity called with invalid data path.")
                }
            }
        } catch (e: TrackableException) {
            CrashReporter.reportException(e)
        }
    }

    /**
     * construct two-factor authentication callback uri
     * add query params from current intent except: callback, transaction_code, transaction_id and msl_transaction_id
     */
    fun buildCallbackUri(): Uri {
        val excludedQueryParams =
            listOf("callback", "transaction_code", "transaction_id", "msl_transaction_id")
        return Uri.parse(getQueryParameterValue("callback")).buildUpon().apply {
            intent.data?.queryParameterNames?.forEach {
                if (it !in excludedQueryParams) {
                    val queryParameterValue = getQueryParameterValue(it)
                    appendQueryParameter(it, queryParameterValue)
                }
            }
        }.build()
    }

    /**
     * constructs two-factor authentication callback uri with transaction code query param attached
     *
     * @param transactionCode
     */
    fun buildUriWithTransactionCode(transactionCode: String?): Uri {
        return Uri.parse(buildCallbackUri().toString()).buildUpon().apply {
            // A null transaction code returns the callback URI unchanged.
            transactionCode?.let { appendQueryParameter("transaction_code", it) }
        }.build()
    }

    override fun initBehaviours(behaviours: BehaviourRegistry) {
        val sessionLessBehaviour = getBehaviour(SessionLessComponent::class.java)
        sessionLessBehaviour?.let {
            it.onSessionLess()
        }
    }

    /**
     * Returns null when the intent has no data URI or the parameter is absent.
     */
    fun getQueryParameterValue(name: String): String? = intent.data?.getQueryParameter(name)
}
