/*
 * Sends a tracking event describing the deeplink that opened an activity: referrer, resolved
 * destination class, scheme, path segments and query. The event is not sent for a non-activity
 * context or an intent without data.
 */
package com.quanerex.android.commons.utils.websec

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import com.quanerex.android.melidata.MelidataCore

object SecurityTracker {
    fun trackIntentData(context: Context) {
        if (context !is Activity) {
            return
        }


        val intent = context.intent

        val uri = intent?.data
        if (uri != null ) {
            val data = mutableMapOf<String,String?>()
            data["from"] = ActivityCompat.getReferrer(context)?.toString()
            data["destination"] = intent.resolveActivity(context.packageManager)?.className
            data["scheme"] = uri.scheme
            // Removes each accessToken parameter up to and including the next ampersand. For
            // example, "a=1&accessToken=x&b=2" becomes "a=1&b=2".
            data["encodedUri"] = uri.toString().replace("accessToken[^&]+(&?)".toRegex(),"")
            data["segments"] = uri.pathSegments?.joinToString(",")
            data["query"] = uri.encodedQuery?.replace("accessToken[^&]+(&?)".toRegex(),"")
            MelidataCore.newEventTrack("/devices/websec/deeplinks_data")
                .withData(data)
                .send()

        }
    }
}
