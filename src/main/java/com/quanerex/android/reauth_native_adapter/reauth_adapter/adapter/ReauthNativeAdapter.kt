package com.quanerex.android.reauth_native_adapter.reauth_adapter.adapter

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository.ReauthLocalRepository

internal class ReauthNativeAdapter {

    companion object {

        private fun resolveInstance(context: Context): ReauthAdapter? {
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

            val previousInstance = ReauthAdapter.instance

            // Recreate the adapter when its storage no longer matches the flag
            if (previousInstance == null || (previousInstance.storage is ReauthLocalRepository) == useSharedPrefs) {
                ReauthAdapter.instance = ReauthAdapter(context, useSharedPrefs)
            }

            // When an earlier adapter is reused, the context passed on this call is ignored.
            return ReauthAdapter.instance
        }

        fun getInstance(context: Context): ReauthAdapter? {
            return resolveInstance(context)
        }
    }
}
