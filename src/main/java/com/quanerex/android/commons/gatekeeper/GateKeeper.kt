package com.quanerex.android.commons.gatekeeper

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The feature flags of the app. [init] creates the single instance; the app's configurator hands
 * it the flag values with [putFlags]; every check answers the stored value of a flag, or the caller's
 * default when the flag was never set.
 */
class GateKeeper private constructor(val context: Context) {

    private val flags: MutableMap<String, Boolean> = ConcurrentHashMap()

    /** Stores the given flag values, replacing those already held under the same names. */
    fun putFlags(values: Map<String, Boolean>) {
        flags.putAll(values)
    }

    fun isFeatureEnabled(flagId: String?, default: Boolean): Boolean =
        flagId?.let { flags[it] } ?: default

    fun getBoolean(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun getFeatureFlag(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun getGatekeeperBooleanValue(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun get(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun check(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun gatekeep(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun isEnabled(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    fun isOn(flagId: String?, default: Boolean): Boolean = isFeatureEnabled(flagId, default)

    companion object {
        @JvmField
        var instance: GateKeeper? = null

        @JvmStatic
        fun getInstance(): GateKeeper? = instance

        /** Creates the instance on the first call; later calls keep it. */
        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            if (instance == null) {
                instance = GateKeeper(context.applicationContext ?: context)
            }
        }
    }
}
