package androidx.appcompat.app

import android.content.Context

/**
 * The remote side of a monitoring feature flag: the context GateKeeper is read with ([context]) and the
 * value the flag has while GateKeeper has none ([defaultValue]).
 */
class RemoteFeatureFlag(context: Context, @JvmField val defaultValue: Boolean) {
    @JvmField
    val context: Context = context.applicationContext ?: context
}
