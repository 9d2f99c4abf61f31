/*
 * Reacts to the orchestrator's LiveData. Type 0 shows or hides the loading view, type 1 turns a
 * create result into a redirect to the validation link, and any other type turns a validation
 * result into a callback, an error screen, or a plain finish. Each branch that builds an intent
 * ends in the shared block at the bottom, which starts the intent and finishes the activity, while
 * codes -1 and -2 only finish. The create branch nests a validation deep link inside the returned
 * link's callback_url, so the external flow returns to the validation step with both transaction
 * ids.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.d
import androidx.lifecycle.Observer
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security.security_preferences.PreferenceStore
import com.quanerex.android.security_two_fa.faceauth.domine.data.FaceAuthResource
import com.quanerex.android.security_two_fa.faceauth.domine.data.FaceAuthSuccess
import com.quanerex.android.security_two_fa.faceauth.domine.data.ResourceStatus
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FACreateResponse
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAValidationResponse

/**
 * observerType: 0 observes the loading status, 1 the create result, any other value the validation result.
 */
internal class OrchestratorResultObserver(
    val activity: FaceAuthOrchestratorActivity,
    val observerType: Int
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        // The intent stays null when the activity only finishes or only the loading view changes,
        // so no screen is started in those cases.
        var intent: Intent? = null
        when (observerType) {
            0 -> {
                // The result must be a ResourceStatus; any other status leaves the visibility
                // unchanged.
                when (result as ResourceStatus) {
                    ResourceStatus.LOADING -> activity.binding.loadingView.visibility = View.VISIBLE
                    ResourceStatus.SUCCESS -> activity.binding.loadingView.visibility = View.GONE
                    ResourceStatus.FAILURE -> activity.binding.loadingView.visibility = View.GONE
                    else -> {}
                }
            }
            1 -> {
                val resource = result as FaceAuthResource
                if (resource is FaceAuthSuccess<*>) {
                    val urlValidation = (resource.data2 as FACreateResponse).link
                    val transactionId: String? = resource.data2.transactionId
                    activity.shouldFinish = true
                    val urlCallback = activity.getQueryParameterValue("callback")
                    // A missing close_callback becomes an empty string, while callback and
                    // transaction_id are passed on as read.
                    val urlCallbackClose = activity.getQueryParameterValue("close_callback") ?: ""
                    val msl_transaction_id = activity.getQueryParameterValue("transaction_id")

                    val encodedCallbackFacetec = Uri.parse(urlCallback).buildUpon().build().toString()
                    val encodedClose_callback = Uri.parse(urlCallbackClose).buildUpon().build().toString()
                    val callback = Uri
                        .parse("meli://security_two_fa/face-auth/validation")
                        .buildUpon()
                        .appendQueryParameter("callback", encodedCallbackFacetec)
                        .appendQueryParameter("close_callback", encodedClose_callback)
                        .appendQueryParameter("transaction_id", transactionId)
                        .appendQueryParameter("msl_transaction_id", msl_transaction_id)
                        .build()

                    // The whole validation link is encoded once more and becomes the callback_url
                    // parameter of the link that create returned.
                    val callbackUriWithTransaction = Uri
                        .parse(urlValidation)
                        .buildUpon()
                        .appendQueryParameter("callback_url", callback.toString())
                        .build()

                    intent = SafeIntent(activity, callbackUriWithTransaction)
                } else if (resource.error?.code == -1) {
                    activity.finish()
                } else if (resource.error?.code == -2) {
                    activity.finish()
                } else {
                    // Any other create failure goes back to the caller's callback with no
                    // transaction code.
                    intent = SafeIntent(activity, activity.buildUriWithTransactionCode(null))
                }
            }
            else -> {
                val resource = result as FaceAuthResource
                if (resource is FaceAuthSuccess<*>) {
                    // The transaction code from the validation response is attached to the
                    // caller's callback.
                    val uri = activity.buildUriWithTransactionCode((resource.data2 as FAValidationResponse).transactionCode)
                    // The login-used flag is written only when d.h is not null.
                    if (d.h != null) {
                        val editor = (PreferenceStore.instance.preferences as SharedPreferences).edit()
                        editor.putBoolean("user.facetec.loginUsed", true)
                        // apply() writes the preference in the background, so the observer does
                        // not block.
                        editor.apply()
                    }
                    intent = SafeIntent(activity, uri)
                } else if (resource.error?.code == -1) {
                    activity.finish()
                } else if (resource.error?.code == -2) {
                    activity.finish()
                } else if (resource.error?.code == 0) {
                    intent = SafeIntent(activity, activity.buildUriWithTransactionCode(null))
                } else {
                    val error = resource.error
                    // All remaining validation failures open the error screen, whose click
                    // listener reads these extras.
                    val errorIntent = Intent(activity, FaceAuthErrorActivity::class.java)
                    errorIntent.putExtra("callback", activity.buildUriWithTransactionCode(null))
                    errorIntent.putExtra("error_code", error?.code)
                    // The retry link restarts creation with the original msl transaction id and
                    // the activity's callback URI.
                    val uriBuilder = Uri.parse("meli://security_two_fa/face-auth/create").buildUpon()
                    uriBuilder.appendQueryParameter("transaction_id", activity.getQueryParameterValue("msl_transaction_id"))
                        .appendQueryParameter("callback", activity.buildCallbackUri().toString())
                    // callback_retry and close_callback are stored as Uri objects, and the click
                    // listener reads them back with toString().
                    errorIntent.putExtra("callback_retry", uriBuilder.build())
                    val closeCallback = Uri.parse(activity.getQueryParameterValue("close_callback")).buildUpon().build()
                    errorIntent.putExtra("close_callback", closeCallback)
                    // The operation extras are added only when the error lists operations; without
                    // them, the error screen gets only the callbacks and the code.
                    if (error != null && error.operations != null) {
                        val retryAvailable = error.isOperationAvailable("retry")
                        val rejectAvailable = error.isOperationAvailable("reject")
                        val recoveryAvailable = error.isOperationAvailable("recovery")
                        val firstName = error.isFirstNameAvailable("retry")
                        // The transaction id and deeplink come from the recovery operation, while
                        // the first name comes from the retry operation.
                        val recoveryTransactionId = error.isTransactionIdAvailable("recovery")
                        val deeplink = error.isDeeplinkAvailable("recovery")
                        errorIntent.putExtra("retry", retryAvailable)
                        errorIntent.putExtra("reject", rejectAvailable)
                        errorIntent.putExtra("recovery", recoveryAvailable)
                        errorIntent.putExtra("first_name", firstName)
                        errorIntent.putExtra("transaction_id", recoveryTransactionId)
                        errorIntent.putExtra("deeplink", deeplink)
                    }
                    intent = errorIntent
                }
            }
        }
        // Every built intent replaces this activity: it is started, and the activity finishes
        // immediately.
        if (intent != null) {
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
