package com.quanerex.android.reauth_native_adapter.reauth_adapter.adapter

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository.ReauthLocalRepository
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository.SharedPreferencesImpl
import com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage

/**
 * Forwards every ReauthStorage call to the backend chosen at construction and adds no behaviour of
 * its own. [useSharedPrefs] picks the backend: true stores results through SharedPreferencesImpl
 * with this context, false uses ReauthLocalRepository, and the context is then unused.
 */
class ReauthNativeAdapter(context: Context, useSharedPrefs: Boolean) : ReauthStorage {

    @JvmField
    var storage: ReauthStorage = if (useSharedPrefs) SharedPreferencesImpl(context) else ReauthLocalRepository()

    override fun saveResult(reauthenticationModel: ReauthenticationModel) {
        storage.saveResult(reauthenticationModel)
    }

    override fun clearResult() {
        storage.clearResult()
    }

    companion object {

        @JvmField
        var instance: ReauthNativeAdapter? = null

        private fun resolveInstance(context: Context): ReauthNativeAdapter? {
            val useSharedPrefs =
                if (KeepniteFlags.config != null) {
                    if (GateKeeper.instance == null) {
                        // GateKeeper is initialised here on demand, so callers need not init it
                        // first.
                        GateKeeper.init(context)
                    }
                    val gateKeeper = GateKeeper.instance
                        ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                    // An unknown flag falls back to false.
                    gateKeeper.isOn("reauth_adapter_use_shared_prefs", false)
                } else false

            val previousInstance = instance

            // Recreate the adapter when its storage no longer matches the flag
            if (previousInstance == null || (previousInstance.storage is ReauthLocalRepository) == useSharedPrefs) {
                instance = ReauthNativeAdapter(context, useSharedPrefs)
            }

            // When an earlier adapter is reused, the context passed on this call is ignored.
            return instance
        }

        fun getInstance(context: Context): ReauthNativeAdapter? {
            return resolveInstance(context)
        }
    }
}
