/*
 * Shows a feedback screen with a success message, records a tracking view for the congrats path
 * and then closes itself. onCreate picks the auto-submit or default builder by feature flag, fills
 * in its message from a string resource and adds the built view to the secondary layout. It then
 * reads the contextual and entity query parameters into the fields that the tracking data uses, so
 * tracking has to run after they are read. Each resume schedules finish after 1200 ms, and back
 * presses do nothing.
 */
package com.quanerex.android.hub.ui.activity.feedback

import com.quanerex.android.hub.ui.activity.setUpSessionLess
import android.os.Bundle
import android.os.Handler
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.tortadex.driver.R
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.hub.data.HubFeatureFlagChecker
import com.quanerex.android.hub.databinding.HubFeedbackCongratsActivityBinding
import com.quanerex.android.hub.tracking.HubMelidataConfiguration
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

@Suppress("MagicNumber")
class HubFeedbackCongratsActivity : AbstractActivity() {

    private val featureFlagChecker = HubFeatureFlagChecker()

    private val defaultViewBuilder = DefaultFeedbackViewBuilder()
    private val autoSubmitViewBuilder = AutoSubmitFeedbackViewBuilder()

    /**
     * Stays NORMAL unless the deep link gives a non-empty contextual value, and is sent with the
     * tracking data.
     */
    private var contextual: String = NORMAL
    private var entity: String = PERSON_FLAVOR

    private val binding: HubFeedbackCongratsActivityBinding by lazy {
        HubFeedbackCongratsActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (featureFlagChecker.isAutoSubmitCongratsLayoutEnabled(this)) {
            bindAutoSubmitBuilder()
        } else {
            bindDefaultBuilder()
        }
        // Must come before trackCongratsScreen, since getMelidataExtraData reads these fields at
        // that point.
        getQueryParam(CONTEXTUAL)?.let { contextual = it }
        getQueryParam(ENTITY)?.let { entity = it }
        trackCongratsScreen()
    }

    override fun onResume() {
        super.onResume()
        // Ends the screen 1200 ms after it resumes, with no action needed from the user.
        Handler(mainLooper).postDelayed({ finish() }, TIME_TO_WAIT)
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("Unit", "kotlin.Unit")
    )
    /**
     * Left empty so the default back handling never runs.
     */
    override fun onBackPressed() {
        // Implemented just to avoid super call
    }

    private fun trackCongratsScreen() {
        val configuration = HubMelidataConfiguration(PATH_CONGRATS, getMelidataExtraData())
        (asWeakBehaviours()?.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?)?.let {
            it.configuration = configuration
        } ?: (ERROR_MESSAGE).reportError()
    }

    private fun getMelidataExtraData() =
        mapOf(
            CONTEXTUAL to contextual,
            ENTITY to entity,
            STRATEGY_FEEDBACK to true
        )

    private fun getQueryParam(param: String): String? {
        // ifEmpty turns an empty value into null, so for example contextual= in the URI counts as
        // missing and the default is kept.
        val paramVal = intent.data?.getQueryParameter(param)?.ifEmpty { null }
        if (paramVal == null) {
            "$localClassName: Empty or NULL value of $param".reportError()
        }
        return paramVal
    }

    private fun bindDefaultBuilder() {
        bindBuilderData(defaultViewBuilder, R.string.hub_feedback_congrats_activity_created_account)
    }

    private fun bindAutoSubmitBuilder() {
        bindBuilderData(autoSubmitViewBuilder, R.string.hub_feedback_congrats_activity_created_account_v2)
    }

    /**
     * The message has to be set before buildWith, because the subclasses copy it into the header
     * there.
     */
    private fun bindBuilderData(builder: AndesFeedbackScreenBuilder, messageStrResId: Int) {
        val message = getString(messageStrResId)
        builder.message = message
        val view = builder.buildWith(this)
        binding.secondaryLayout.addView(view)
    }

    override fun initBehaviours(behaviourRegistry: BehaviourRegistry?) {
        setUpSessionLess(this)
    }

    companion object {
        private const val NORMAL = "normal"
        private const val PERSON_FLAVOR = "pf"
        private const val TIME_TO_WAIT = 1200L
        private const val CONTEXTUAL = "contextual"
        private const val ENTITY = "entity"
        private const val STRATEGY_FEEDBACK = "is_feedback"
        private const val PATH_CONGRATS = "/register/v3/hub/congrats"
        private const val ERROR_MESSAGE = "Hub: Feedback Congrats Activity Could not set Melidata Configuration for Tracking."
    }
}
