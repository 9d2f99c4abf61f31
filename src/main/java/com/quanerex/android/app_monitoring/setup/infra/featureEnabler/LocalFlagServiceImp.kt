/*
 * Keeps feature flag values in the private "app_monitoring_prefs" SharedPreferences file. The
 * companion function moves entries from the older "app_monitoring_flags" file into it.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import android.os.Build
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.app_monitoring.setup.infra.callback.OnApplicationCompletedCallback

class LocalFlagServiceImp(
    context: Context,
    private val defaultBoolean: Boolean = false
) : FeatureFlagsProvider {

    /**
     * Opened once at construction; every read, write and removal goes through this file.
     */
    private val preferences = context.getSharedPreferences(APP_MONITORING_PREFS_FILENAME, Context.MODE_PRIVATE)

    companion object {
        private const val APP_MONITORING_FLAGS_FILENAME = "app_monitoring_flags"
        private const val APP_MONITORING_PREFS_FILENAME = "app_monitoring_prefs"

        // Moves the values of the old preferences file into the current one.
        @Suppress("UNCHECKED_CAST")
        fun migrateLocalStorage(context: Context, callback: OnApplicationCompletedCallback) {
            try {
                val oldPreferences = context.getSharedPreferences(
                    APP_MONITORING_FLAGS_FILENAME,
                    Context.MODE_PRIVATE
                )
                val oldData: MutableMap<String, Any> = oldPreferences.all as MutableMap<String, Any>
                // An empty old file, including one that was already cleared or deleted, means
                // there is nothing to migrate.
                if (oldData.isNotEmpty()) {
                    val newPreferences = context.getSharedPreferences(
                        APP_MONITORING_PREFS_FILENAME,
                        Context.MODE_PRIVATE
                    )
                    // Each entry gets its own editor and apply. Only String and Boolean values are
                    // copied, so Int, Long, Float and Set entries are dropped, and matching keys
                    // in the new file are overwritten.
                    oldData.forEach { (key, value) ->
                        val editor = newPreferences.edit()
                        when (value) {
                            is String -> {
                                editor.putString(key, value)
                            }
                            is Boolean -> {
                                editor.putBoolean(key, value)
                            }
                        }
                        editor.apply()
                    }

                    // `deleteSharedPreferences` needs API 24. Older devices only clear the
                    // contents, which leaves an empty file that later runs skip.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        context.deleteSharedPreferences(APP_MONITORING_FLAGS_FILENAME)
                    } else {
                        oldPreferences.edit().clear().apply()
                    }
                }
            } catch (e: Exception) {
                // On failure, this adds a logging lambda to the callback list instead of logging
                // right away.
                callback.callbackList.value.add {
                    RemediesViewUtils.logListener.log(
                        com.facebook.imagepipeline.core.Quadruple(
                            LogSeverityLevel.WARN,
                            "It was not possible migrate the Local Storage.",
                            e
                        )
                    )
                }
            }
        }
    }
    /**
     * Because this is null, `getString` returns null for missing keys.
     */
    private val defaultString = null

    override fun removeValue(key: String) = preferences.edit().remove(key).apply()

    override fun putValue(key: String, value: Any?) {
        val editor = preferences.edit()

        // Null or non-String/Boolean values write nothing, so the stored value stays as it was.
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
        }
        editor.apply()
    }

    override fun getString(key: String) = preferences.getString(key, defaultString)

    /**
     * A missing key yields the `defaultBoolean` given to the constructor, false unless stated.
     */
    override fun getBoolean(key: String) = preferences.getBoolean(key, defaultBoolean)
}
