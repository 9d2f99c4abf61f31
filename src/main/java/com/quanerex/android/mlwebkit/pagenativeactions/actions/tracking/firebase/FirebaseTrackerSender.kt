/*
 * Builds one analytics event for a page and logs it with FirebaseAnalytics. The caller sets type
 * first, then calls setData, which reads event_name and copies only the keys allowed for that type
 * into a bundle, and finally calls send. Any non-string value, a missing type or a missing event
 * name raises IllegalArgumentException.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTrackerSender(private val context: Context) {

    /**
     * Must be set before setData or send; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: String

    private var eventName: String? = null

    /**
     * Params collect across addParam and setData calls on the same instance.
     */
    private val bundle by lazy { Bundle() }

    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    // Data keys copied into the bundle, mapped to their bundle key
    private val itemKeys = mapOf("item_name" to "item_name",
        "content_type" to "content_type",
        "item_id" to "item_id"
    )

    private val screenKeys = mapOf("screen_name" to "screen_name")

    /**
     * Keys absent from data are skipped. A key present with a null value passes containsKey and is
     * then dropped by addParam.
     */
    fun setData(data: Map<String, Any?>): FirebaseTrackerSender {
        eventName = stringValue(data, "event_name")
        when(type) {
            "view" -> {
                screenKeys.forEach { (key, value) ->
                    if(data.containsKey(key)) {
                        addParam(value, stringValue(data, key))
                    }
                }
            }
            "event" -> {
                itemKeys.forEach { (key, value) ->
                    if(data.containsKey(key)) {
                        addParam(value, stringValue(data, key))
                    }
                }
            }
            else -> throw IllegalArgumentException("Set the Type before set data")
        }
        return this
    }

    /**
     * Null values are ignored, so a key never holds null in the bundle.
     */
    fun addParam(key: String, value: String? ): FirebaseTrackerSender {
        if(value != null) {
            bundle.putString(key, value)
        }
        return this
    }

    /**
     * Null or absent gives null; any other non-String type throws.
     */
    private fun stringValue(data: Map<String, Any?>, key: String): String? {
        val value = data[key]
        if (value != null && value !is String) {
            throw IllegalArgumentException("Value of $key must be a string")
        }
        return value as String?
    }

    /**
     * Both valid types log the same way; the check only rejects an unknown type.
     */
    fun send(){
        if(eventName == null) {
            throw IllegalArgumentException("Event name cannot be null")
        }

        when(type) {
            "event" -> firebaseAnalytics.logEvent(eventName!!, bundle)
            "view" -> firebaseAnalytics.logEvent(eventName!!, bundle)
            else -> throw IllegalArgumentException("Invalid type: $type")
        }
    }

}
