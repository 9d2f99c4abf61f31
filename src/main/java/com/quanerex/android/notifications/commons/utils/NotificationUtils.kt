package com.quanerex.android.notifications.commons.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.net.URL

/**
 * Helpers that build a notification from its push payload: its images, its actions and the
 * checks on what the device can open.
 */
open class NotificationUtils(private val context: Context?) {

    /**
     * Loads the image at [url] for the part of the notification named by [type] ("thumbnail",
     * "big_picture"); null when there is no url or it cannot be read. The size of the last image
     * read is kept in [btmSize] for the crash report of a notification that fails to build.
     */
    open fun getBitmapForNotification(type: String, url: String?): Bitmap? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        return try {
            URL(url).openStream().use { stream ->
                BitmapFactory.decodeStream(stream)?.also { btmSize = it.byteCount }
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** True when some installed activity can open [intent]. */
    open fun existsHandlingActivityForIntent(intent: Intent): Boolean {
        val packageManager = context?.packageManager ?: return false
        return packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    /**
     * The payload's "actions" entry is a JSON array of flat objects; each becomes a map of its
     * keys to their string values. A missing or malformed entry gives no actions.
     */
    open fun parseActionListFromBundle(payload: Bundle): List<Map<String, String>> {
        val json = payload.getString("actions")
        if (TextUtils.isEmpty(json)) {
            return emptyList()
        }
        val actions = ArrayList<Map<String, String>>()
        try {
            val array = JSONArray(json)
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val action = HashMap<String, String>()
                for (key in item.keys()) {
                    action[key] = item.optString(key)
                }
                actions.add(action)
            }
        } catch (e: JSONException) {
            return emptyList()
        }
        return actions
    }

    companion object {
        /** Byte count of the last bitmap read for a notification. */
        @JvmStatic
        var btmSize: Int = 0

        @JvmStatic
        fun with(context: Context?): NotificationUtils = NotificationUtils(context)

        @JvmStatic
        fun isAndroidOSystemVersionOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        @JvmStatic
        fun getAccessTokenWithBearer(accessToken: String): String = "Bearer $accessToken"
    }
}
