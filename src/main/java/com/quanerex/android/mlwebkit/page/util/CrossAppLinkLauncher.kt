package com.quanerex.android.mlwebkit.page.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.commons.core.intent.SafeIntent
import java.net.URLEncoder

/**
 * Class for handling CrossAppLink logic
 */
internal class CrossAppLinkLauncher(private val uri: Uri) {

    fun launch(context: Context, appSchema: String) {
        // URLEncoder turns "a b/c" into "a+b%2Fc". appendQueryParameter then encodes that value
        // again.
        val encodedCrossAppLink = URLEncoder.encode(uri.toString(), Charsets.UTF_8.name())

        // This local uri shadows the constructor property from here on.
        val uri = Uri.Builder()
            .scheme(appSchema)
            .authority(CROSS_APP_LINKS_HOST)
            .appendQueryParameter(CROSS_APP_LINKS_DEEPLINK_PARAM, encodedCrossAppLink)
            .appendQueryParameter(CROSS_APP_LINKS_FROM_PARAM, CROSS_APP_LINKS_FROM_VALUE)
            .build()

        SafeIntent(context, uri)
            .apply {
                // NEW_TASK is needed when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
    }

    companion object {
        private const val CROSS_APP_LINKS_HOST = "cross-link"
        private const val CROSS_APP_LINKS_DEEPLINK_PARAM = "deeplink"
        private const val CROSS_APP_LINKS_FROM_PARAM = "from"
        private const val CROSS_APP_LINKS_FROM_VALUE = "webkit"
    }
}
