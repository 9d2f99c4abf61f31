/*
 * Handles the track_analytics page action: it checks the arguments for a pageview or an event,
 * then forwards them to GATracker. Arguments are read through TrackAnalyticsSettings, and custom
 * dimensions are rebuilt into a map with Int keys. A failed check stores its message in the
 * errorMessage field, which the final return reads. If TaggedDelegate yields no site id, the call
 * returns an error before anything is sent.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking

import com.quanerex.android.analytics.GATracker
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.DefaultQueryParamsManager
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.DefaultQueryParamsStorageKeys
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import java.util.Locale

internal class TrackAnalyticsAction : PageNativeAction<PageActionContext> {

    /**
     * Every path that sets hasError to true assigns this field first, so the final return never
     * reads it uninitialized. It lives on the instance, so it holds the last message between
     * calls.
     */
    private lateinit var errorMessage: String

    override val category: ActionFlags = ActionFlags.FLAG_TWO

    override val action: String = "track_analytics"

    override suspend fun execute(request: NativeActionRequest, pageContext: PageActionContext): JsResult {
        val settings = TrackAnalyticsSettings(request.args)

        var hasError = false
        val customDimensionsMap = mutableMapOf<Int, String?>()
        // This is null when the argument is absent or is not a Map, and then no dimensions are
        // collected.
        val customDimensionsParam = request.args["customDimensions"] as? Map<*, *>
        // Keys are parsed with toIntOrNull and any key that does not parse is skipped. Values go
        // through toString, so a null value becomes the text "null". For example, {"1": "a", "x":
        // "b"} yields {1="a"}.
        customDimensionsParam?.forEach { (k, v) ->
            customDimensionsMap[k.toString().toIntOrNull().takeIf { key -> key != null } ?: return@forEach] =
                v.toString()
        }

        // For an event the || short-circuits, so when action is bad the category is not checked
        // and the action message is the one stored.
        when (settings.type) {
            "pageview" -> hasError = hasError.or(checkNonEmpty(settings.path, "The 'path' value must be a non empty string."))
            "event" -> hasError = hasError.or(checkNonEmpty(settings.action, "The 'action' value must be a non empty string.")
                || checkNonEmpty(settings.category, "The 'category' value must be a non empty string."))
            else -> {
                errorMessage = "The 'type' value must be 'pageview' or 'event'."
                hasError = true
            }
        }
        if (!hasError) {
            // The site id is required before anything is sent. Its absence returns at once rather
            // than falling through to the final return.
            if (TaggedDelegate.getInstance().getSiteId() == null) {
                errorMessage = "Couldn't retrieve user siteId."
                return JsResult.error(errorMessage)
            } else {
                val webViewHelper = pageContext.webViewHelper
                // Reads the stored platform id through the default query params data source
                val platformId = if (webViewHelper != null) {
                    (webViewHelper as DefaultQueryParamsManager).siteInfo.dataSource
                    com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.readStoredValue(
                        com.facebook.cache.common.d.H(
                            DefaultQueryParamsStorageKeys.platformIdKey,
                            DefaultQueryParamsStorageKeys.storageNamespace)
                    ) as String?
                } else {
                    null
                }
                (platformId ?: "").lowercase(Locale.ROOT)

                // For an event, value is truncated toward zero by toInt, so 3.7 is sent as 3.
                when (settings.type) {
                    "event" -> GATracker.sendEvent(
                        TaggedDelegate.getInstance().getSiteId().toString(),
                        settings.action as String,
                        settings.category as String,
                        settings.label,
                        settings.value?.let { it.toInt() },
                        settings.nonInteraction,
                        customDimensionsMap,
                        settings.userId,
                        pageContext.context.applicationContext
                    )
                    "pageview" -> {
                        // The campaign is set on the shared tracker instance before the screen
                        // view is sent.
                        GATracker.instance.campaign = settings.campaign
                        GATracker.sendScreenView(
                            TaggedDelegate.getInstance().getSiteId().toString(),
                            settings.path as String,
                            customDimensionsMap,
                            settings.userId,
                            pageContext.context.applicationContext
                        )
                    }
                }
            }
        }
        return if (hasError) JsResult.error(errorMessage) else JsResult.success()
    }

    /**
     * Returns true and records the message when value is null, is not a String, or is empty. For
     * example, "" gives true and "/home" gives false.
     */
    private fun checkNonEmpty(value: Any?, message: String): Boolean {
        return if (value !is String || value.isEmpty()) {
            errorMessage = message
            true
        } else {
            false
        }
    }
}
