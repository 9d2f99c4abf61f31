/*
 * Builds a percent-encoded User-Agent string from the app's version name, device model, Android
 * release and the build ID taken from the build fingerprint.
 */
package com.tortadex.driver.webkit

import android.content.Context
import android.net.Uri
import android.os.Build

class NetworkingHeaders {

    companion object {

        fun getUserAgentHeader(context: Context): String {
            val versionName = WebkitHolder.DEFAULT_INSTANCE.getAppVersion(context.packageName, context)?.versionName ?: "unknown"
            // Characters that would break the parenthesized, semicolon-separated layout become
            // '#'; for example "Pixel (5)" becomes "Pixel #5#".
            val systemModel = Build.MODEL.replace(';', '#').replace('/', '#').replace('(', '#').replace(')', '#')
            val androidRelease = Build.VERSION.RELEASE
            var buildId = "unknown"
            val parts = Build.FINGERPRINT.split(Regex("/")).toTypedArray()
            if (parts.size == 6) {
                buildId = parts[3]
            }
            val userAgent = "ExampleApp-Android/$versionName ($systemModel; Android $androidRelease; Build/$buildId)"
            return Uri.encode(userAgent)
        }
    }

}
