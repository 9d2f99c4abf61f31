/*
 * Validates a tracking request from web content and sends it as a view or event track through
 * TrackBuilder. handle checks type and path, copies the optional event data, fragment, stream
 * name, experiments and HTTP data into fields, and stores the callback and host. Events are sent
 * at once. Views are sent at once only when the governance flag is off; otherwise a
 * DispatcherListener is subscribed instead. sendTrack builds and sends the track, unsubscribes
 * that listener and answers 'Success'.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy

import android.net.Uri
import android.text.TextUtils
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.DispatcherListener
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.trace.BrowserInfo

class TrackingStrategy : Strategy {
    private val tracker = MelidataCore.INSTANCE
    /**
     * These fields carry one request's data from handle into sendTrack, which reads them instead
     * of taking them as parameters.
     */
    lateinit var trackType: String
    lateinit var path: String
    var errorMessage: String? = null
    lateinit var callback: ResultCallback
    lateinit var linker: WebViewHost
    /**
     * The listener receives this strategy; the reference is kept so that sendTrack can unsubscribe
     * the same instance.
     */
    internal var governanceListener: DispatcherListener? = null
    var eventData: Map<*, *>? = null
    var fragment: String? = null
    var streamName: String? = null
    var experiments: Map<*, *>? = null
    var httpData: Map<*, *>? = null

    override fun handle(linker: WebViewHost, args: Any, resultCallback: ResultCallback) {
        var isValid = true
        if (args !is Map<*, *>) {
            isValid = false
        } else {
            val type = args["type"]
            // type must be exactly 'event' or 'view'. path must be a non-empty String, and a
            // missing path and an empty path give the same message.
            if (type !is String || ("event" != type && "view" != type)) {
                isValid = false
                errorMessage = "The 'type' value must be 'view' or 'event'."
            } else {
                val trackPath = args["path"]
                if (trackPath !is String) {
                    isValid = false
                    errorMessage = "The 'path' value must be a non empty string."
                } else if (TextUtils.isEmpty(trackPath)) {
                    isValid = false
                    errorMessage = "The 'path' value must be a non empty string."
                } else {
                    val eventData = args["event_data"]
                    // A missing event_data is allowed and stored as null; any non-Map value fails
                    // validation.
                    if (eventData != null && eventData !is Map<*, *>) {
                        isValid = false
                        errorMessage =
                            "The 'event_data' value must be an object or not be specified."
                    } else {
                        val platform = args["platform"]
                        if (platform is Map<*, *>) {
                            val fragment = platform["fragment"]
                            if (fragment is String) {
                                this.fragment = fragment
                            } else {
                                val deepLink = args[META_KEY_DEEPLINK] as? String
                                val fragmentDeepLink =
                                    deepLink?.let { Uri.parse(it).fragment }
                                if (fragmentDeepLink != null) {
                                    this.fragment = fragmentDeepLink
                                }
                            }
                            val http = platform["http"]
                            if (http is Map<*, *>) {
                                httpData = http
                            }
                        }
                        val streamName = args["stream_name"]
                        if (streamName != null && streamName is String) {
                            this.streamName = streamName
                        }
                        val experimentIds = args["experiments"]
                        if (experimentIds is Map<*, *>) {
                            experiments = experimentIds
                        }
                        // These fields are set only after every check has passed.
                        path = trackPath
                        trackType = type
                        this.eventData = eventData as Map<*, *>?
                    }
                }
            }
        }
        if (!isValid) {
            val error: Map<*, *> = hashMapOf("cause" to "validation_error", "info" to errorMessage)
            resultCallback.respond(null, error)
        } else {
            callback = resultCallback
            this.linker = linker
            // Governance is checked only after linker is assigned, because isGovernanceEnabled
            // reads linker.context.
            if (isGovernanceEnabled() && trackType == "view") {
                governanceListener = DispatcherListener(this, 5)
                DataDispatcher.subscribe(METRIC_MELIDATA_GOBERNANCE_EVENT, governanceListener)
            }
            if (trackType == "event") {
                sendTrack(TrackBuilder(TrackType.EVENT, path), null)
            }

            // With governance on, no view is sent in this call; only the listener subscription
            // above takes place.
            if (trackType == "view" && !isGovernanceEnabled()) {
                sendTrack(TrackBuilder(TrackType.VIEW, path), null)
            }
        }
    }

    /**
     * Returns false when the host has no Context or KeepniteFlags has no instance. Otherwise it
     * initializes GateKeeper if needed and reads the governance flag with a default of false.
     */
    fun isGovernanceEnabled(): Boolean {
        var isGovernanceEnabled = false
        val cx = linker.context
        cx?.let {
            if (KeepniteFlags.instance != null) {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(linker.context)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                isGovernanceEnabled = gateKeeper.isFeatureEnabled(IS_GOVERNANCE_ENABLED, false)
            }
        }
        return isGovernanceEnabled
    }

    /**
     * Relies on state set by a valid handle call; callback is lateinit and must already be
     * assigned.
     */
    fun sendTrack(builder: TrackBuilder, browserInfo: BrowserInfo?) {
        eventData?.let { builder.withData(it as MutableMap<String, Any>) }
        fragment?.let { builder.withPlatformData("fragment", it) }
        streamName?.let { builder.forStream(it) }
        // Entries with a null key or value are skipped and the rest become strings, so {'exp': 3}
        // adds experiment 'exp' with value '3'.
        experiments?.forEach {
            if (it.key != null && it.value != null) {
                builder.addExperiment(it.key.toString(), it.value.toString())
            }
        }
        // Browser info is added only when the caller passes it; handle always passes null.
        browserInfo?.let {
            builder.withWebViewInfo("webview", it.values)
            builder.withSdkVersion("nordic_version", it.appVersion)
        }
        // UTM data is added only as a non-empty Map, and http_url only as a non-empty String.
        httpData?.let {
            val utm = it["utm"]
            if (utm is Map<*, *> && utm.isNotEmpty()) {
                builder.withUtmData(utm as Map<String, String>)
            }
            val url = it["http_url"]
            if (url is String && url.isNotEmpty()) {
                builder.withHttpUrlData(url)
            }
        }
        // Every track carries version_webkit 'v1'.
        builder.withSdkVersion(VERSION_WEBKIT_KEY, "v1")
        builder.send()
        // Runs whether or not a listener was subscribed, and then answers the stored callback.
        DataDispatcher.unsubscribe(METRIC_MELIDATA_GOBERNANCE_EVENT, governanceListener)
        callback.respond("Success", null)
    }

    companion object {
        private const val VERSION_WEBKIT_KEY = "version_webkit"
        private const val IS_GOVERNANCE_ENABLED = "is_webview_gobernance_enabled"
        private const val METRIC_MELIDATA_GOBERNANCE_EVENT = "melidata_gobernance_event"
        const val META_KEY_DEEPLINK = "melidata-tracking-deeplink"
    }
}
