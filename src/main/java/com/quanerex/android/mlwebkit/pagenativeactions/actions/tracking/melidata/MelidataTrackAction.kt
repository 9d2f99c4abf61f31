/*
 * Handles the "track_melidata" page action. It parses the request args into MelidataArgs and
 * validates type and path. For an event, or for a view while the governance flag is off, it builds
 * a TrackBuilder, fills it from the args in sendTrack and sends it. args and errorMessage are
 * instance state shared by execute and sendTrack, so sendTrack needs args to be assigned first.
 * errorMessage is never reset in execute, so once set it stays set on this instance.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.melidata

import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

class MelidataTrackAction : PageNativeAction<PageActionContext> {
    override val action: String
        get() = "track_melidata"
    override val category: ActionFlags
        get() = ActionFlags.FLAG_TWO
    val melidataTracker: MelidataCore? = MelidataCore.INSTANCE
    lateinit var args: MelidataArgs
    var errorMessage: String? = null

    override suspend fun execute(
        request: NativeActionRequest,
        api: PageActionContext
    ): JsResult {

        args = MelidataArgs(request.args)

        // A null type passes this check; only a non-null value other than "event" or "view" fails.
        // For example, "click" sets validationError and makes hasError true, because apply returns
        // the kept value and so the result is non-null.
        var hasError =
            args.type.takeIf { it != null && it != "event" && it != "view" }?.apply {
                args.validationError = "The 'type' value must be 'view' or 'event'."
            } != null
        if (!hasError) {
            // Path is checked only when type passed; null and "" both fail.
            hasError = args.path.isNullOrEmpty()
            if (hasError) {
                args.validationError = "The 'path' value must be a non empty string."
            }
        }

        if (hasError) {
            return JsResult.error(args.validationError)
        }

        // With a null type neither branch runs, so a valid path without a type returns success and
        // tracks nothing.
        if (args.type == "event") {
            // A null melidataTracker gives a null builder, which sendTrack turns into
            // errorMessage.
            val melidataBuilder =
                if (melidataTracker == null) null else TrackBuilder(TrackType.EVENT, args.path)
            sendTrack(melidataBuilder)
        }

        if (args.type == "view") {
            var isWebViewGovernanceEnabled: Boolean = false

            // The flag is read only when there is an activity and KeepniteFlags.instance is
            // non-null; otherwise it stays false and the view is tracked.
            pageActionApiActivity(api)?.let {
                if (KeepniteFlags.instance != null) {
                    if (GateKeeper.instance == null) {
                        // GateKeeper is initialised lazily with the activity; the throw below
                        // covers an init that still leaves the instance null.
                        GateKeeper.init(it)
                    }
                    val gateKeeper = GateKeeper.instance
                        ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                    isWebViewGovernanceEnabled =
                        gateKeeper.getBoolean("is_webview_gobernance_enabled", false)
                }
            }
            // Views are tracked here only while the web view governance flag is off
            if (!isWebViewGovernanceEnabled) {
                val melidataBuilder =
                    if (melidataTracker == null) null else TrackBuilder(TrackType.VIEW, args.path)
                sendTrack(melidataBuilder)
            }
        }
        // Any builder failure recorded in sendTrack turns the result into an error; otherwise it
        // is success.
        return errorMessage?.run {
            JsResult.error(this)
        } ?: JsResult.success()
    }

    private fun pageActionApiActivity(api: PageActionContext) = api.activity

    /**
     * Adds each optional argument only when present, then sends. A null builder records an error
     * message instead of throwing.
     */
    fun sendTrack(builderNullable: TrackBuilder?) {
        builderNullable?.apply {
            // Event data
            args.eventData?.let {
                withData(it)
            }

            // Platform data - fragment
            args.fragment?.let {
                withPlatformData("fragment", it)
            }

            // Stream Name
            args.streamName?.let {
                forStream(it)
            }

            // Experiments
            args.experiments?.forEach {
                // Experiment values are stringified, so a number 3 is sent as "3".
                addExperiment(it.key, it.value.toString())
            }

            // Application Info: the SDK version is read but not forwarded
            (args.applicationInfo?.get("sdk_version") as? MutableMap<*, *>)?.let { }

            // utm
            args.utmData?.let {
                // The cast is unchecked: keys and values are not verified to be Strings here.
                withUtmData(it as Map<String, String>)
            }

            // http_url
            args.httpUrl?.let {
                withHttpUrlData(it)
            }

            // SDK version
            withSdkVersion("version_webkit", "v2")
            // Every sent track carries the "version_webkit" = "v2" SDK version, set just before
            // send.
            send()
        } ?: run {
            errorMessage = "Could not create Melidata track builder"
        }
    }
}
