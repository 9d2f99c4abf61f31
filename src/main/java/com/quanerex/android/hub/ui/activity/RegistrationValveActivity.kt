package com.quanerex.android.hub.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.Window
import androidx.activity.viewModels
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.hub.data.Failure
import com.quanerex.android.hub.data.Success
import com.quanerex.android.hub.ui.HubUiMarker
import com.quanerex.android.hub.ui.viewmodel.RegistrationValveViewModel
import com.quanerex.android.hub.ui.viewmodel.RegistrationValveViewModelFactory

/**
 * Reads the registration flow from the deep link and hands it to the view model.
 */
class RegistrationValveActivity : BaseRegistrationLoadingActivity(), HubUiMarker {

    private val registrationValveViewModel: RegistrationValveViewModel by viewModels { RegistrationValveViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this has to run before
        // super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // The activity opens the flow the valve answered with, which answers its caller in its
        // place (as the landing valve does), and closes itself; a failure shows
        // the error screen, whose retry asks the valve again.
        registrationValveViewModel.valveEvents.observe(this) { event ->
            when (event) {
                is Success<*> -> {
                    startActivity(SafeIntent(this, event.data as Uri).apply { flags = android.content.Intent.FLAG_ACTIVITY_FORWARD_RESULT })
                    finish()
                }
                is Failure -> {
                    behaviourDelegate.showErrorScreen(
                        binding.baseLoadingActivityContainer,
                        ERROR_CODE,
                        event.errorResponse.status
                    ) { handleIntentData() }
                    backPressEnabled = true
                }
            }
        }
        // Sets the slide-in animation used when this screen opens.
        overridePendingTransition(
            R.anim.hub_slide_in_from_right,
            R.anim.hub_slide_out_to_left
        )
        handleIntentData()
    }

    /**
     * Also called again by the retry button, so it must be safe to run more than once.
     */
    fun handleIntentData() {
        intent.data?.let { flowUri ->
            // Falls back to the contextual parameter when no flow is given
            val flowType = flowUri.getQueryParameter(QUERY_PARAM_FLOW) ?: flowUri.getQueryParameter(
                QUERY_PARAM_CONTEXTUAL
            )
            val contextualParams = contextualParametersOf(flowUri)
            registrationValveViewModel.startRegistrationValve(flowType, application, flowUri, contextualParams)
        } ?: run {
            (ERROR_MESSAGE).reportError()
            behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, ERROR_CODE)
            backPressEnabled = true
        }
    }

    companion object {
        private const val QUERY_PARAM_FLOW = "flow"
        private const val QUERY_PARAM_CONTEXTUAL = "contextual"
        private const val ERROR_MESSAGE = "Hub: Registration Valve Activity called with NULL data."
        private const val ERROR_CODE = "43"
    }
}
