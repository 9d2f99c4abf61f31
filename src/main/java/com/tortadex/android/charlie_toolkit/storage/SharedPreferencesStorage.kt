/*
 * Stores and reads single values in SharedPreferences under string keys. String, Int, Float, Long
 * and Boolean go into the native typed slots. Any other value is stored as text from the shared
 * serialization parser and parsed back with the caller's Type. Each write and each removal commits
 * synchronously before returning.
 */
package com.tortadex.android.charlie_toolkit.storage

import android.content.SharedPreferences
import com.quanerex.android.commons.serialization.SerializationManager
import java.lang.reflect.Type

class SharedPreferencesStorage(val preferences: SharedPreferences) : KeyValueStorage() {

    /**
     * Returns null when the key is absent; otherwise the requested class picks the getter. The
     * when matches boxed classes, so c must be Integer rather than primitive int to reach getInt;
     * anything unmatched is read as serialized text.
     */
    override fun readValue(key: String, c: Class<*>, type: Type): Any? {
        var value: Any? = null
        if (containsKey(key)) {
            when (c) {
                String::class.java -> value = preferences.getString(key, null)
                Int::class.javaObjectType -> value = preferences.getInt(key, 0)
                Float::class.javaObjectType -> value = preferences.getFloat(key, 0f)
                Long::class.javaObjectType -> value = preferences.getLong(key, 0)
                Boolean::class.javaObjectType -> value = preferences.getBoolean(key, false)
                else -> {
                    val valueAsString = preferences.getString(key, null)
                    // This branch expects the key to hold the text that writeValue's fallback
                    // branch stored.
                    value = SerializationManager.getParser().deserialize<Any>(valueAsString, type)
                }
            }
        }
        return value
    }

    override fun writeValue(key: String, value: Any) {
        when (value) {
            is String -> preferences.edit().putString(key, value).commit()
            is Int -> preferences.edit().putInt(key, value).commit()
            is Float -> preferences.edit().putFloat(key, value).commit()
            is Long -> preferences.edit().putLong(key, value).commit()
            is Boolean -> {
                preferences.edit().putBoolean(key, value).commit()
            }
            else -> {
                val serializedValue = SerializationManager.getParser().serialize(value)
                preferences.edit().putString(key, serializedValue).commit()
            }
        }
    }

    override fun containsKey(key: String) = preferences.contains(key)

    override fun removeKey(key: String) {
        preferences.edit().remove(key).commit()
    }
}
