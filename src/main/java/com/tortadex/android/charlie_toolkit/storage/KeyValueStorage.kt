package com.tortadex.android.charlie_toolkit.storage

import java.lang.reflect.Type

/**
 * A key-value store; SharedPreferencesStorage keeps it in SharedPreferences. Values of other
 * classes than String, Int, Float, Long and Boolean are stored serialized and read back by type.
 */
abstract class KeyValueStorage {

    abstract fun readValue(key: String, c: Class<*>, type: Type): Any?

    abstract fun writeValue(key: String, value: Any)

    abstract fun containsKey(key: String): Boolean

    abstract fun removeKey(key: String)

    fun read(key: String, c: Class<*>, type: Type): Any? = readValue(key, c, type)

    fun getValue(key: String, c: Class<*>, type: Type): Any? = readValue(key, c, type)

    inline fun <reified T : Any> getValue(key: String): T? =
        readValue(key, T::class.javaObjectType, T::class.javaObjectType) as T?

    fun save(key: String, value: Any) = writeValue(key, value)

    fun put(key: String, value: Any) = writeValue(key, value)

    fun setValue(key: String, value: Any) = writeValue(key, value)

    fun contains(key: String): Boolean = containsKey(key)

    fun remove(key: String) = removeKey(key)
}
