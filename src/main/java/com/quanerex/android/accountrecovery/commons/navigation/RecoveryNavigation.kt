package com.quanerex.android.accountrecovery.commons.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.commons.core.intent.SafeIntent

/**
 * Opens the deep links of the recovery flow: the callback that ends it, with the given query
 * parameters appended, inside this app's package.
 */
object RecoveryNavigation {

    /** A view intent for url, with each of queryParams appended to its query. */
    @JvmStatic
    fun deepLinkIntent(url: String, context: Context, queryParams: Map<String, String>): Intent {
        val builder = Uri.parse(url).buildUpon()
        for ((key, value) in queryParams) {
            builder.appendQueryParameter(key, value)
        }
        return SafeIntent(context, builder.build()).setAction(Intent.ACTION_VIEW)
    }

    /** Leaves the recovery screen through its callback deep link. */
    @JvmStatic
    fun openCallback(activity: Activity, callback: String) {
        activity.startActivity(deepLinkIntent(callback, activity, emptyMap()))
        activity.finish()
    }
}
