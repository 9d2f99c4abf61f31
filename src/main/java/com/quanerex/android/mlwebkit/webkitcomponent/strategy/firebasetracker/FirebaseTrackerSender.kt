/*
 * Builds and logs one Firebase Analytics event from a map of strings. A caller sets type to "view"
 * or "event", may add extra params with putValue, then calls setData and finally send. setData
 * copies the event name and that type's allowed keys into a Bundle, and send logs the Bundle under
 * that name. The Bundle and the analytics instance are created on first use and shared by every
 * call on the same sender, so params accumulate across calls.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy.firebasetracker

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTrackerSender(private val context: Context) {
    private val bundle: Lazy<Bundle> = lazy { Bundle() }
    private val analytics: Lazy<FirebaseAnalytics> = lazy { FirebaseAnalytics.getInstance(context) }
    /**
     * Maps incoming data keys to Firebase param names, and keys not listed are dropped. For
     * example, "event" data {item_id: "42", extra: "x"} puts only ITEM_ID = "42".
     */
    private val itemFields: Map<String, String> = mapOf(
        Pair("item_name", FirebaseAnalytics.Param.ITEM_NAME),
        Pair("content_type", FirebaseAnalytics.Param.CONTENT_TYPE),
        Pair("item_id", FirebaseAnalytics.Param.ITEM_ID)
    )
        /**
         * Only screen_name is copied for "view"; the strategy adds screen_class separately through
         * putValue.
         */
        private val screenFields: Map<String, String> = mapOf(
        Pair("screen_name", FirebaseAnalytics.Param.SCREEN_NAME)
    )

    var eventName: String? = null
    /**
     * Must be assigned before setData or send, since both branch on it. Any assigned value other
     * than "view" or "event" makes them throw IllegalArgumentException.
     */
    lateinit var type: String


    /**
     * Both branches log the same way; if eventName is null, nothing is logged and no error is
     * raised.
     */
    fun send() {
        when (type) {
            "view" -> eventName?.let {
                val analyticsLazy = analytics
                val params = getBundle()
                val firebaseAnalytics = analyticsLazy.value
                firebaseAnalytics.logEvent(it, params)
            }
            "event" -> eventName?.let {
                val analyticsLazy = analytics
                val params = getBundle()
                val firebaseAnalytics = analyticsLazy.value
                firebaseAnalytics.logEvent(it, params)
            }
            else -> throw IllegalArgumentException("Invalid type: $type")
        }
    }

   fun setData(data: Map<*, *>): FirebaseTrackerSender {
       eventName = stringValue(data, "event_name")
        when (type) {
            "view" -> screenFields.forEach { entry ->
                if (data.containsKey(entry.key)) {
                    putValue(entry.value, stringValue(data, entry.key))
                }
            }

            "event" -> itemFields.forEach { entry ->
                if (data.containsKey(entry.key)) {
                    putValue(entry.value, stringValue(data, entry.key))
                }
            }

            else -> throw IllegalArgumentException("Set the Type before set data")
        }
        return this
    }

    /**
     * Returns null for a missing key or a null value, and throws IllegalArgumentException for any
     * non-string value. The strategy turns that exception into an error response.
     */
    private fun stringValue(data: Map<*, *>, key: String): String? {
        val value = data[key]
        if (value != null && value !is String) {
            throw IllegalArgumentException("Value of $key must be a string")
        }
        return value as String?
    }

    /**
     * A null value is skipped, so a key present with null in the data leaves the Bundle unchanged;
     * returns this for chaining.
     */
    fun putValue(key: String, value: String?): FirebaseTrackerSender {
        value?.let {
            getBundle().putString(key, it)
        }
        return this
    }

    fun getBundle(): Bundle {
        return bundle.value
    }
}
