package com.quanerex.android.commons.core.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Base preferences class.
 *
 * In the collision mode the shared preference xml name contains the app package as prefix.
 * In any other mode the preferences name is used as it is.
 *
 * @param context Needed to get the preferences with the provided name and the specified working mode.
 * @param preferencesName The preferences name.
 * @param mode The working mode for this preference.
 */
abstract class BasePreferences(
    context: Context,
    preferencesName: String,
    @JvmField val mode: Int
) {

    companion object {

        private const val APPLICATION_MODE = 0

        private const val COLLISION_MODE = 1
    }

    /**
     * Public and mutable. remove and the put methods read this field at call time, so reassigning
     * it redirects them.
     */
    @JvmField
    var preferences: SharedPreferences = if (mode == COLLISION_MODE) {
        // No separator is added: package "a.b" with name "prefs" opens the file "a.bprefs".
        context.getSharedPreferences(context.packageName + preferencesName, Context.MODE_PRIVATE)
    } else {
        // Every mode other than COLLISION_MODE, including APPLICATION_MODE and unknown values,
        // uses the name unchanged.
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    /**
     * Removes a preference value with the given key.
     * @param key The key for the value.
     */
    fun remove(key: String) {
        // Both branches edit the same preferences and remove the key with apply(), so the outcome
        // does not depend on the mode.
        when (mode) {
            APPLICATION_MODE ->
                edit().remove(key).apply()
            else -> {
                preferences.edit().apply {
                    remove(key)
                    // apply() commits in memory at once and writes to disk asynchronously,
                    // reporting no failure.
                    apply()
                }
            }
        }
    }

    /**
     * Persists the [value] associated to the [key].
     * @param key The key that represents the value.
     * @param value The value associated with the key.
     */
    fun putStringDirect(key: String, value: String) {
        // Same effect as putString: one edit committed with apply().
        preferences.edit().also {
            it.putString(key, value)
            it.apply()
        }
    }

    /**
     * Checks if a value is stored for a given key.
     * @param key The value key.
     * @return true if there is a value stored for the key.
     */
    operator fun contains(key: String) =
        preferences.contains(key)

    /**
     * @return The [SharedPreferences] in edit mode.
     */
    fun edit() = preferences.edit()

    /**
     * Gets the boolean value associated with the given key.
     * @param key The value key.
     * @return The boolean value associated with the key.
     */
    fun getBoolean(key: String) =
        preferences.getBoolean(key, false)

    /**
     * Gets the string value associated with the given key.
     * @param key The value key.
     * @return The string value associated with the key.
     */
    fun getString(key: String): String? =
        preferences.getString(key, null)

    /**
     * Persists the [value] associated to the [key].
     * @param key The key that represents the value.
     * @param value The value associated with the key.
     */
    fun putBoolean(key: String, value: Boolean) =
        edit().putBoolean(key, value).apply()

    /**
     * Persists the [value] associated to the [key].
     * @param key The key that represents the value.
     * @param value The value associated with the key.
     */
    fun putString(key: String, value: String) =
        edit().putString(key, value).apply()
}
