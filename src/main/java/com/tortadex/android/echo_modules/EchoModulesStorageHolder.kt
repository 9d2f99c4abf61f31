package com.tortadex.android.echo_modules

import android.content.Context
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage

/**
 * The echo modules' storage of their per-module settings ("url_key-" and "scope_key-" plus the
 * module name), which the modules read their host and scope from. The application sets it up once.
 */
object EchoModulesStorageHolder {

    @JvmField
    var storage: KeyValueStorage? = null

    @JvmStatic
    fun initialize(context: Context) {
        if (storage == null) {
            storage = SharedPreferencesStorage(context.getSharedPreferences("ECHO_MODULES", Context.MODE_PRIVATE))
        }
    }
}
