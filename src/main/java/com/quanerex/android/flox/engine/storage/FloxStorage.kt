package com.quanerex.android.flox.engine.storage

import java.io.Serializable

/**
 * The key-value store of one flox: values written by bricks and "update_storage" events, read by
 * requests, conditions and tracks through their storage keys.
 */
class FloxStorage : Serializable {

    private val values: MutableMap<String, Any?> = HashMap()

    /** The value stored under [key], or null when there is none. */
    @Synchronized
    fun read(key: String?): Any? = key?.let { values[it] }

    @Synchronized
    fun write(key: String, value: Any?) {
        values[key] = value
    }

    /** A copy of every stored key and value. */
    @Synchronized
    fun entries(): Map<String, Any?> = HashMap(values)

    /** Adds the entries, overwriting the keys already stored. */
    @Synchronized
    fun merge(data: Map<String, Any?>?) {
        data?.let { values.putAll(it) }
    }

    /** Drops every stored value and keeps only the given entries. */
    @Synchronized
    fun replace(data: Map<String, Any?>?) {
        values.clear()
        data?.let { values.putAll(it) }
    }
}
