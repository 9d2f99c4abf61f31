package com.quanerex.android.user_blocker.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager
import com.quanerex.android.user_blocker.models.BlockerInfo

/**
 * Factory to create a deeplink Intent from a [BlockerInfo] object
 */
object DeeplinkIntentFactory {
    /**
     * Entries persist across calls and are appended to every later http link in insertion order. A
     * repeated key replaces its value but keeps its position.
     */
    private val extraParams = LinkedHashMap<String, String>()

    /**
     * creates an [Intent] from the deeplink information contained in [BlockerInfo]
     *
     * @param context current context used to build the intent
     * @param blockerInfo a Blocker Info object
     * @return an instance of a [Intent] or null when the link is empty
     */
    fun createIntent(context: Context, blockerInfo: BlockerInfo): Intent? {
        var intent: Intent? = null
        // An empty link yields a null intent.
        if (blockerInfo.link.isNotEmpty()) {
            // Any link starting with http, https included, is wrapped in a webview deeplink
            // instead of being opened directly.
            if (blockerInfo.link.startsWith("http")) {
                val deeplink: String = blockerInfo.link
                val url = Uri.parse(deeplink)
                val authority =
                    when (WebViewConfigManager.isAllowedUrl(url)) {
                        true -> "webview"
                        else -> "in-app-browser"
                    }

                val dplinkBuilder = Uri.Builder()
                    .scheme(context.getString(R.string.user_blocker_webview_scheme))
                    .authority(authority)
                    .path("/")
                    .build().buildUpon()

                putExtraParam("url", deeplink)
                putExtraParam("webkit-engine", "2")
                putExtraParam("topbar_color", context.getString(R.string.user_blocker_webview_topbar_color))
                putExtraParam("bar_color", context.getString(R.string.user_blocker_webview_action_bar_color))

                dplinkBuilder.clearQuery()
                extraParams.forEach {
                    dplinkBuilder.appendQueryParameter(it.key, it.value)
                }

                intent = SafeIntent(context, dplinkBuilder.build())
            } else {
                intent = SafeIntent(context, Uri.parse(blockerInfo.link))
            }
            // Zero means no flags, and nonzero values are added to the intent's existing flags.
            if (blockerInfo.flags != 0) {
                intent.addFlags(blockerInfo.flags)
            }
            // The whole extras bundle is nested under one key instead of being merged into the
            // intent.
            blockerInfo.extras?.let { intent.putExtra("extra_bundle_linkable", it) }
        }
        return intent
    }

    /**
     * Opens the link of [blockerInfo] from [activity] (see [createIntent]); an empty link opens
     * nothing.
     */
    @JvmStatic
    fun openDeeplink(blockerInfo: BlockerInfo, activity: Activity) {
        createIntent(activity, blockerInfo)?.let { activity.startActivity(it) }
    }

    fun putExtraParam(key: String, value: String) {
        extraParams[key] = value
    }
}
