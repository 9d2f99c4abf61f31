/*
 * Implements KeyValueStore on one private SharedPreferences file, saving each value with apply.
 */
package com.quanerex.android.authentication.localstorage.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesRepository(application: Application) : KeyValueStore {

    companion object {
        private const val SHARED_PREFERENCES_FILE_NAME = "authenticationLib"
    }

    private val preferences: SharedPreferences =
        application.applicationContext.getSharedPreferences(
            SHARED_PREFERENCES_FILE_NAME,
            Context.MODE_PRIVATE
        )

    /**
     * SharedPreferences stores the set directly, so no comma joining is needed. Passing null
     * removes the key.
     */
    override fun setScopes(scopes: Set<String>?) {
        preferences.edit().putStringSet("scopes", scopes).apply()
    }

    /**
     * apply writes to disk in the background. The value is visible in memory at once.
     */
    override fun putString(value: String?, key: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun getScopes(): Set<String>? {
        return preferences.getStringSet("scopes", null)
    }

    override fun getString(key: String) = preferences.getString(key, null)
}
