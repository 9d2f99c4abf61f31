package androidx.appcompat.app

import android.content.Context

/**
 * The remote side of a monitoring feature flag: the context GateKeeper is read with ([b]) and the
 * value the flag has while GateKeeper has none ([a_2]).
 */
class RemoteFeatureFlag(context: Context, @JvmField val a_2: Boolean) {
    @JvmField
    val b: Context = context.applicationContext ?: context
}
