/*
 * Adapts web-view component callbacks for a Flox screen: navigation and resource requests are
 * passed with the current Flox to l.l.y, while load errors and HTTP statuses become an error view,
 * a login-required reload or a crash report. JavaScript commands become tracking maps that are
 * sent, with the caller's callback, to b().g. The Flox is looked up by floxId on every callback,
 * so when none exists, tracking and events are skipped. The page listener is used as a
 * WebviewBrickView throughout. onPageFinished hides the web view and shows the spinner, and
 * onFadeReady later reverses this.
 */
package com.quanerex.android.flox.engine.widgets.webview

import android.net.Uri
import android.view.View

import androidx.core.provider.CodeValue

import com.facebook.common.memory.b
import com.facebook.imagepipeline.cache.l
import com.facebook.imagepipeline.nativecode.c
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.FloxManager
import com.quanerex.android.flox.engine.performers.flox_webview_methods.WebviewTrackingPayload
import com.quanerex.android.flox.engine.tracking.MelidataExperiment
import com.quanerex.android.mlwebkit.landing.animations.FadeInController
import com.quanerex.android.mlwebkit.landing.animations.FadeInTarget
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.mlwebkit.security.PackageManagerResolver
import com.quanerex.android.mlwebkit.security.InternalAppChecker
import com.quanerex.android.mlwebkit.security.LoadingUrlHandler
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener

import java.net.HttpURLConnection
import java.util.ArrayList

internal class FloxWebViewClient(
    private val floxId: String?,
    private val pageListener: WebViewPageListener
) : WebViewEventListener, FadeInTarget {

    /**
     * Set from outside; while it is null, startAnimation does nothing.
     */
    var animation: FadeInController? = null

    init {
        // Runs only when a Flox with this id exists and has a context. l.m is assigned on l, not
        // on this instance, so the last client built with a context sets it for every instance.
        FloxManager.getFlox(floxId)?.currentContext?.let {
            val packageManager = it.packageManager
            l.m = LoadingUrlHandler(InternalAppChecker(PackageManagerResolver(packageManager)))
        }
    }

    override fun shouldOverrideUrlLoading(webviewComponent: WebViewComponent, url: String): Boolean {
        val uri = Uri.parse(url)
        // Gets the parsed URI and the current Flox, which may be null; the method returns true
        // whatever happens.
        l.l.y(uri, FloxManager.getFlox(floxId))
        return true
    }

    override fun shouldInterceptRequest(webviewComponent: WebViewComponent, uriOptions: UriOptions?): Boolean {
        // uriOptions must be non-null, otherwise this throws NullPointerException; the request is
        // always reported as intercepted.
        val uri = uriOptions!!.uri
        l.l.y(uri, FloxManager.getFlox(floxId))
        return true
    }

    override fun onReceivedError(webviewComponent: WebViewComponent, errorCode: Int, description: String, failingUrl: String) {
        // pageListener must be a WebviewBrickView here and in every cast below, otherwise the cast
        // throws ClassCastException.
        val context = webviewComponent.context
        (pageListener as WebviewBrickView).showError(context, errorCode)
    }

    override fun onReceivedHttpError(webviewComponent: WebViewComponent, uriOptions: UriOptions?, webResponse: CodeValue?) {
        val context = webviewComponent.context
        // The code shown is the HTTP status carried by webResponse, which must be non-null.
        val errorCode = webResponse!!.code
        (pageListener as WebviewBrickView).showError(context, errorCode)
    }

    override fun onPageCommitted(webviewComponent: WebViewComponent, uriOptions: UriOptions?, errorSnackbar: ErrorSnackbar?) {
        val errorCode = errorSnackbar!!.statusCode
        val context = webviewComponent.context
        val allowed = uriOptions!!.allowed

        // Branches are checked in order. An allowed 403 shows the 403 error. An allowed 401 with
        // c.Y() true shows the error directly. Anything not allowed, or not 401, is unhandled. The
        // only case left, an allowed 401 with c.Y() false, marks login as required and reloads.
        val handled = when {
            // Forbidden
            allowed && errorCode == HttpURLConnection.HTTP_FORBIDDEN -> {
                (pageListener as WebviewBrickView).showError(context, HttpURLConnection.HTTP_FORBIDDEN)
                true
            }
            allowed && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED && c.Y() -> {
                (pageListener as WebviewBrickView).showError(context, errorCode)
                true
            }
            // Reached only after both branches above fail, so the else branch gets exactly an
            // allowed 401 with c.Y() false.
            !uriOptions.allowed || errorCode != HttpURLConnection.HTTP_UNAUTHORIZED -> false
            // Unauthorized: require login and load again
            else -> {
                val brickView = pageListener as WebviewBrickView
                // The mode is set before checkLoginAndLoad, so the reload runs with login
                // required.
                brickView.loginReceiver.helper.parseMode("required")
                brickView.checkLoginAndLoad()
                true
            }
        }
        // Handled cases stop here, so a 403 or 401 never shows a second error and never reaches
        // the 404 report.
        if (handled) {
            return
        }
        // Example: an allowed 404 shows the 404 error and also sends the crash report below; a 404
        // that is not allowed sends only the report.
        if (uriOptions.allowed) {
            (pageListener as WebviewBrickView).showError(webviewComponent.context, errorSnackbar.statusCode)
        }
        if (errorSnackbar.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            // module and brickId print as null when no Flox matches floxId, and the report is
            // still sent.
            val flox = FloxManager.getFlox(floxId)
            val url = uriOptions.uri
            val module = flox?.floxModule
            val brickId = flox?.currentBrick
            val throwable = TrackableException("The URL $url not found. ModuleName: $module, BrickId: $brickId")
            CrashReporter.reportException(throwable)
        }
    }

    /**
     * The spinner is shown unless pull-to-refresh already shows progress. The error is cleared and
     * the web view stays invisible until onFadeReady shows it.
     */
    override fun onPageFinished() {
        (pageListener as WebviewBrickView).run {
            if (!swipeRefreshLayout.isRefreshing) {
                spinner.visibility = View.VISIBLE
            }
            errorView.visibility = View.GONE
            webViewComponent.visibility = View.INVISIBLE
            hasError = false
        }
    }

    override fun onJavascriptCall(component: WebViewComponent?, command: String?, parameters: Any?, callback: ResultCallback?) {
        val flox = FloxManager.getFlox(floxId)

        when (command) {
            "flox_event" -> {
                flox?.run {
                    // The raw parameters are passed on with the Flox and callback; nothing is sent
                    // when flox is null.
                    b().g(this, parameters, callback)
                }
            }
            "track_melidata" -> {
                if (flox != null) {

                    val listener = "melidata"
                    val payload = WebviewTrackingPayload(flox.getFloxGsonParser().getGson())
                    val args = payload.asMap(parameters)

                    // The three keys are always set; if args is null, their values are null.
                    val data = mutableMapOf<String, Any?>()

                    data["type"] = args?.get("type")
                    data["path"] = args?.get("path")
                    data["event_data"] = args?.get("event_data")

                    // Each entry of the experiments map becomes one MelidataExperiment. For
                    // example, {"a": "2"} is written as {"name":"a","variant_id":"2"} and read
                    // back through the Flox's Gson. A missing map gives an empty list.
                    data["experiments"] = ArrayList<MelidataExperiment>().apply {
                        payload.asMap(args?.get("experiments"))?.entries?.forEach { entry ->
                            val jsonExperiment = JsonObject().apply {
                                addProperty("name", entry.key.toString())
                                addProperty("variant_id", entry.value.toString())
                            }.toString()
                            val experiment: MelidataExperiment = payload.gson.fromJson(jsonExperiment, TypeToken.get(MelidataExperiment::class.java).type)
                            add(experiment)
                        }
                    }

                    data["local_data"] = payload.asMap(args?.get("local_data"))

                    // The map built from listener and data goes to the same sender as flox_event.
                    val methodResponseTracking = payload.buildTrackingMap(listener, data)

                    b().g(flox, methodResponseTracking, callback)
                }
            }
            "track_analytics" -> {
                if (flox != null) {
                    val listener = "google_analytics"
                    val payload = WebviewTrackingPayload(flox.getFloxGsonParser().getGson())
                    val args = payload.asMap(parameters)

                    val data = mutableMapOf<String, Any?>()
                    val track = mutableMapOf<String, Any?>()

                    // Dimensions are copied for every type, including types that match neither
                    // branch below.
                    track["dimensions"] = args?.get("customDimensions")

                    // Example: type pageview with path /home gives track {dimensions, type: view,
                    // data: {page: /home}}. Any type other than pageview or event leaves type
                    // unset and data empty.
                    if (args?.get("type") == "pageview") {
                        data["page"] = args?.get("path")
                        track["type"] = "view"
                    }
                    if (args?.get("type") == "event") {
                        track["type"] = "event"
                        data["category"] = args?.get("category")
                        data["action"] = args?.get("action")
                        data["label"] = args?.get("label")
                    }

                    track["data"] = data

                    val methodResponseTracking = payload.buildTrackingMap(listener, track)

                    b().g(flox, methodResponseTracking, callback)
                }
            }
            // Unknown command: nothing is performed
            else -> flox?.run {
                floxModule
                floxModule
            }
        }
    }

    /**
     * Stops the refresh and hides the spinner. The web view is shown only if hasError is still
     * false after onPageFinished reset it.
     */
    override fun onFadeReady() {
        (pageListener as WebviewBrickView).run {
            refreshConfig.stopRefreshing()
            spinner.visibility = View.GONE
            if (!hasError) {
                webViewComponent.visibility = View.VISIBLE
            }
        }
    }

    override fun getAnimationView(): View {
        // The fade animation runs on the view that the brick view supplies.
        return (pageListener as WebviewBrickView).getViewForAnimation()
    }

    fun startAnimation() {
        animation?.start()
    }

    /**
     * The component's client reports a finished page load through this callback, so the fade-in
     * of the loaded page starts here and ends in onFadeReady.
     */
    override fun onBackPressed2() {
        startAnimation()
    }
}
