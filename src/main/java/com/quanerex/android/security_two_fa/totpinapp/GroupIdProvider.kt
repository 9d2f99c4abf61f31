package com.quanerex.android.security_two_fa.totpinapp

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.Keepnite
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureManager
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import java.util.UUID

/**
 * Provides a group identifier. The identifier is persisted on first use and
 * reused on subsequent calls.
 */
class GroupIdProvider internal constructor(
    private val preferences: OtpPreferences,
    private val enabled: Boolean = false,
) {
    companion object {
        /**
         * A fresh provider is built on every call, so the flag is re-read each time.
         */
        internal val newInstance: (Context) -> GroupIdProvider = { context ->
            val preferences = OtpPreferences(context)
            val appContext = FeatureManager(context).appContext
            // The feature is only enabled when remote configuration is available
            // and the GateKeeper flag is on.
            var enabled = false
            if (Keepnite.flags != null) {
                // GateKeeper is initialised here if needed, so the flag read below has an
                // instance.
                if (GateKeeper.instance == null) {
                    GateKeeper.init(appContext)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                // An unknown flag defaults to disabled. Without remote flags the provider stays
                // disabled.
                enabled = gateKeeper.isFeatureEnabled("totp_in_app_enabled", false)
            }
            GroupIdProvider(preferences, enabled)
        }

        /**
         * Returns the group identifier, or null when the in-app TOTP feature is
         * disabled.
         */
        @JvmStatic
        fun get(context: Context): String? =
            newInstance(context).takeIf { it.enabled }?.getOrCreateGroupId()
    }

    /**
     * Returns the existing group identifier for the device, creating and
     * persisting a new UUID if none has been generated yet.
     */
    fun getOrCreateGroupId(): String = synchronized(OtpPreferences.lock) {
        // Every preferences access goes through the shared OtpPreferences lock.
        val hasGroupId = synchronized(OtpPreferences.lock) {
            preferences.getPreferences().contains("otp.group.id")
        }
        val groupId =
            if (hasGroupId) {
                synchronized(OtpPreferences.lock) {
                    preferences.getPreferences().getString("otp.group.id", "")!!
                }
            } else {
                val newGroupId = UUID.randomUUID().toString()
                synchronized(OtpPreferences.lock) {
                    // apply() writes to disk asynchronously. Later reads see the new ID from the
                    // in-memory preferences.
                    preferences.getPreferences().edit().putString("otp.group.id", newGroupId).apply()
                }
                newGroupId
            }
        groupId
    }
}
