package com.quanerex.android.authchallenges.data

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

class AuthChallengesFeatureFlagChecker {

    /**
     * Flag to enable the PV contact checkbox. It is only read from GateKeeper once the remote
     * configuration is available, otherwise it is disabled.
     */
    fun isPVContactCheckboxEnabled(context: Context) =
        KeepniteFlags.config?.let {
            // GateKeeper is set up lazily on the first read, so the flag can be checked before
            // anything else has initialised it.
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            // Throws if init did not produce an instance, rather than quietly reporting the flag
            // as off.
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.isFeatureEnabled(
                "is_auth_challenges_pv_contact_checkbox_enabled",
                false
            )
        } ?: false
}
