package com.quanerex.android.remote.configuration.keepnite

/**
 * The app's remote configuration of feature flags: the configurator that fed the
 * [com.quanerex.android.commons.gatekeeper.GateKeeper]. Once one is registered in
 * [KeepniteFlags.config], flag checks ask the GateKeeper instead of using their defaults.
 */
interface KeepniteConfig

/** The short name of [KeepniteConfig], implemented by the app's configurator. */
typealias b = KeepniteConfig

typealias KeepniteHolder = KeepniteFlags

typealias RemoteConfigurationKeepnite = KeepniteFlags

typealias Keepnite = KeepniteFlags

/** The registered configuration under its short name: the same value as [KeepniteFlags.config]. */
object a {
    var b: KeepniteConfig?
        get() = KeepniteFlags.config
        set(value) {
            KeepniteFlags.config = value
        }
}

/** The registered configuration, for Java callers that hold it as a field. */
object KeepniteRemoteConfig {
    val config: KeepniteConfig?
        get() = KeepniteFlags.config
}
