/*
 * Bridges a deeplink into the reauth login and returns the outcome to a caller-supplied callback.
 * onCreate reads transaction_id, operation_id and callback from the intent data and validates
 * them. It then seeds the BridgeReauthFlow view model with the operation, device metadata and
 * transaction, and starts login by transaction id. As the ReauthUiCallback, onError appends the
 * received value as reauth_token and opens the callback, while onCancel only tracks the cancel and
 * closes.
 */
package com.quanerex.android.security.native_reauth.ui.reauth_bridge

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.mlwebkit.page.config.WebkitConfigResolver
import com.quanerex.android.security.native_reauth.domain.Metadata
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker
import com.quanerex.android.security.native_reauth.ui.ReauthBaseActivity
import com.quanerex.android.security.native_reauth.ui.utils.ReauthUiCallback
import com.quanerex.android.security.native_reauth.ui.utils.viewModelBuilder
import com.quanerex.android.security.security_preferences.SessionState

class ReauthBridgeActivity : ReauthBaseActivity(), ReauthUiCallback {

    /**
     * Assigned only in onCreate's valid branch; the view model builder reads it, so it must be set
     * before viewModel is first used.
     */
    lateinit var operationInformation: OperationInformation

    private val viewModel: BridgeReauthFlow by viewModelBuilder {
        BridgeReauthFlow(operationInformation, ReauthTracker())
    }

    /**
     * The raw callback from the query, kept so onError can build the return URI.
     */
    private var callback: String? = null

    private var contentRoot: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentRoot = findViewById(android.R.id.content)

        val transactionId = intent.data?.getQueryParameter(TRANSACTION_ID)
        val operationId = intent.data?.getQueryParameter(OPERATION_ID)
        callback = intent.data?.getQueryParameter(CALLBACK)

        val callbackUri = Uri.parse(callback ?: "")
        // A web callback gets the reauth token, so it must be on one of the app's allowed domains
        val untrustedCallback = callbackUri.scheme != PLATFORM_SCHEME && callbackUri.scheme != FALLBACK_SCHEME &&
            WebkitConfigResolver.defaultConfig.isUrlAuthorizedValidator?.isAllowedDomain(callbackUri) != true

        // Any missing value or an untrusted callback shows the error view and leaves the view
        // model untouched, so no tracking is sent.
        if (transactionId.isNullOrEmpty() || operationId.isNullOrEmpty() || callback.isNullOrEmpty() || untrustedCallback) {
            ErrorViewUtils.addErrorView(DEFAULT_FLAG + 1, contentRoot!!, null)
        } else {
            operationInformation = OperationInformation(operationId)
            viewModel.trackOperationStart()
            val deviceId = MobileDeviceProfileSession.getDeviceId(applicationContext)
            // onError and onCancel both read reauthResult, so it is created here before login
            // starts.
            viewModel.reauthResult = ReauthResult(
                metadata = Metadata(deviceId),
                operationId = viewModel.operationInformation.operationId
            )
            // Only the transaction id is known at this point; the other fields stay null.
            viewModel.transactionResponse = TransactionResponse(transactionId, null, null, null)
            viewModel.trackOperationStatus(CREATED_STATE)
            launchLoginWithTransactionalId(transactionId)
        }
    }

    override fun getReauthCallback(): ReauthUiCallback {
        return this
    }

    /**
     * Stores the received value as the reauth token and tracks the end as success with result code
     * -1 before returning to the caller.
     */
    override fun onError(reauthCall: String) {
            val result = viewModel.reauthResult
            result.reauthToken = reauthCall
            viewModel.trackOperationEnd(
                "success",
                null,
                CREATED_STATE,
                buildResultStatus(result, -1)
            )
            SessionState.instance.inBackground = false
            unsubscribeTransactionalFinish()
            // With an app scheme the callback keeps its form and gains a reauth_token parameter.
            // With a web callback, the whole URI including the token is encoded into the url
            // parameter of the webview route.
            val uri: Uri = Uri.parse(callback).buildUpon()
                .appendQueryParameter("reauth_token", reauthCall)
                .build()
            val scheme = uri.scheme
            // Callbacks outside the app schemes are opened inside the app webview
            val callback = if (scheme == PLATFORM_SCHEME || scheme == FALLBACK_SCHEME) {
                uri
            } else {
                val meliUri = String.format("%s://webview/", FALLBACK_SCHEME)
                Uri.parse(meliUri).buildUpon()
                    .appendQueryParameter("url", uri.toString())
                    .build()
            }
            startActivity(SafeIntent(this, callback))
            finish()
    }

    /**
     * Tracks a cancel with result code 0 and closes without opening the callback, so the caller
     * receives no token.
     */
    override fun onCancel() {
        viewModel.trackOperationEnd(
            "cancel",
            null,
            CREATED_STATE,
            buildResultStatus(viewModel.reauthResult, 0)
        )
        unsubscribeTransactionalFinish()
        finish()
    }

    /**
     * Query keys expected in the launching URI, plus the two schemes treated as the app's own.
     */
    companion object {
        const val DEFAULT_FLAG = 0
        const val TRANSACTION_ID = "transaction_id"
        const val OPERATION_ID = "operation_id"
        const val CALLBACK = "callback"
        const val CREATED_STATE = "created"
        const val PLATFORM_SCHEME = "mercadopago"
        const val FALLBACK_SCHEME = "meli"
    }
}
