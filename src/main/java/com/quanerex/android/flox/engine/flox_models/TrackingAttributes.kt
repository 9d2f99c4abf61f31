package com.quanerex.android.flox.engine.flox_models

/**
 * The attributes that go with a log event about one stored key.
 */
object TrackingAttributes {
    /** The attributes naming the [key] the event is about. */
    @JvmStatic
    fun forKey(key: String?): Map<String, Any?> = mapOf("key" to key)
}
