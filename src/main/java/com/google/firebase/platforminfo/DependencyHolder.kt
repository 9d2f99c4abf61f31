package com.google.firebase.platforminfo

import com.quanerex.android.melidata.featureflags.FeatureFlags

/**
 * Merged class: a holder of one dependency, picked by its constructor.
 * - a value: [a_2] holds it (the crypto service of an enrollment encoder, the enrollment
 *   networking, the LMS data source, the data store of a store challenge);
 * - 14: the permissions bootstrap's holder, which keeps nothing;
 * - 15: the platform type provider of the hub, in [a];
 * - 16: the feature flags that a country change refreshes, in [a_2].
 */
class DependencyHolder {

    @JvmField
    var a: Any? = null

    @JvmField
    var a_2: Any? = null

    constructor(value: Any?) {
        a_2 = value
    }

    constructor(kind: Int) {
        when (kind) {
            15 -> a = com.facebook.imagepipeline.memory.DeepLinkRouteKey()
            16 -> a_2 = FeatureFlags.instance
        }
    }
}
