/*
 * Fetches an image over HTTP or HTTPS on the IO dispatcher and decodes it into a drawable. Non-URL
 * keys, non-2xx answers, undecodable bodies and I/O failures all give null.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider.remote

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.quanerex.android.uicomponents.resourceprovider.provider.DrawableProvider
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Downloads the resource from its URL (http or https) and decodes it; off the main thread. */
class RemoteProviderStrategy : DrawableProvider(Dispatchers.IO) {
    override fun loadDrawable(context: Context, url: String): Drawable? {
        // Keys that are not http or https URLs, such as drawable names, give null without any
        // network access.
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Ten-second limits on connecting and on each read, so a stalled server ends in an
            // IOException, and so null, instead of blocking.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            try {
                // A 404 or 500 gives null without reading the body; the return still passes
                // through finally, so the connection is closed.
                if (connection.responseCode !in 200..299) return null
                // decodeStream gives null for data that is not an image, and use closes the stream
                // either way.
                val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
                BitmapDrawable(context.resources, bitmap)
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}
