/*
 * Handles web view events for a registration step described by WebViewInfo. URLs that start with
 * the callback URL are captured: their query string is stored as the component's first output and
 * the behaviour's action runs against the step presenter. Page-finished and back events go to the
 * host RegistrationScreen, errors show a status code on the fragment screen, and JavaScript calls
 * run only for the two tracking actions.
 */
package com.quanerex.android.registration.core.view.webview

import android.net.Uri
import androidx.core.provider.CodeValue
import com.quanerex.android.mlwebkit.landing.injectors.commands.CommandRegistry
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.GuardedStrategy
import com.quanerex.android.registration.core.model.WebViewInfo
import com.quanerex.android.registration.core.view.RegistrationScreen
import java.util.Arrays

class WebViewCallbackHandler(
    val info: WebViewInfo,
    val screen: WebViewMarker,
    val listener: WebViewHost
) : WebViewEventListener {

    override fun shouldOverrideUrlLoading(
        webViewComponent: WebViewComponent,
        url: String
    ): Boolean {
        val callback = info.callbackUrl
        val actionName = info.behavior.action
        val component = info.component

        // Without a callback URL the handler claims no URL.
        if (callback == null) {
            return false
        }
        // A URL that does not match still falls through to return true once a callback URL exists.
        if (url.startsWith(callback)) {
            val uri = Uri.parse(url)
            // For a URL ending in ?a=1&b=2 the stored value is "a=1&b=2"; a URL without a query
            // stores an empty string.
            var query = uri.query
            if (query == null) {
                query = ""
            }

            val target = info.component.outputFirstInstance
            if (target != null) {
                (screen as WebViewFragmentScreen).stepPresenter.storeFormValue(target, query)
            }

            // An unknown action name gives no strategy, so nothing runs but the value stays
            // stored.
            kotlin.jvm.internal.actionForName(actionName)
                ?.handleAction(
                    webViewComponent,
                    component,
                    (screen as WebViewFragmentScreen).stepPresenter
                )
        }
        return true
    }

    override fun onPageFinished() {
        (screen as WebViewFragmentScreen).activity?.let {
            (it as RegistrationScreen).onPageFinished()
        }
    }

    override fun onBackPressed2() {
        ((screen as WebViewFragmentScreen).listener as RegistrationScreen).finishWebView()
    }

    override fun onReceivedHttpError(
        page: WebViewComponent,
        options: UriOptions,
        statusCode: CodeValue
    ) {
        // HTTP errors are shown only for options whose allowed flag is set.
        if (options.allowed) {
            val statusCode2 = statusCode.code
            (screen as WebViewFragmentScreen).showError(statusCode2)
        }
    }

    override fun shouldInterceptRequest(
        component: WebViewComponent,
        options: UriOptions
    ): Boolean {
        // Intercepted requests pass the same callback check, so a matching request also stores its
        // query and runs the action.
        return shouldOverrideUrlLoading(component, options.uri.toString())
    }

    override fun onJavascriptCall(
        component: WebViewComponent,
        action: String,
        data: Any?,
        callback: ResultCallback
    ) {

        // Any action outside TRACKED_EVENTS is ignored and its callback is never invoked here.
        if (TRACKED_EVENTS.contains(action)) {
            val command = CommandRegistry.createCommand(action)
            GuardedStrategy(
                command,
                1
            ).handle(listener, data, callback)
        }
    }

    override fun onReceivedError(
        component: WebViewComponent,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        val statusCode = errorCode
        (screen as WebViewFragmentScreen).showError(statusCode)
    }

    override fun onPageCommitted(
        component: WebViewComponent,
        errorOptions: UriOptions,
        errorSnackbar: ErrorSnackbar
    ) {
        // The status shown comes from the snackbar, not from the options.
        val statusCode = errorSnackbar.statusCode2
        (screen as WebViewFragmentScreen).showError(statusCode)
    }

    companion object {
        @JvmField
        val TRACKED_EVENTS = Arrays.asList(
            "track_melidata",
            "track_analytics"
        )
    }
}
