/*
 * Preference store named user_blocker, plus a shared Gson that reads and writes dates in the
 * pattern MMM dd, yyyy HH:mm:ss.
 */
package com.quanerex.android.user_blocker.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.core.preferences.BasePreferences

class UserBlockerPreferences constructor(context: Context) :
    BasePreferences(context, "user_blocker", 0) {

    companion object {
        val GSON: Gson = GsonBuilder().apply {
            setDateFormat("MMM dd, yyyy HH:mm:ss")
        }.create()

        private var instance: UserBlockerPreferences? = null

        /**
         * First call creates the store; later calls return it and ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context): UserBlockerPreferences =
            instance ?: UserBlockerPreferences(context).also { instance = it }
    }
}
