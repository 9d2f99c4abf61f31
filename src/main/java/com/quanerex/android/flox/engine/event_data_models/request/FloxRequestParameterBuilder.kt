/*
 * Holds a key, a storage key and a value, each null until set, which FloxRequestParameter's
 * constructor copies.
 */
package com.quanerex.android.flox.engine.event_data_models.request

/** Builder of [FloxRequestParameter]. */
class FloxRequestParameterBuilder {
    @JvmField
    var key: String? = null
    @JvmField
    var storageKey: String? = null
    /**
     * Untyped; FloxRequestParameter keeps it as it is given.
     */
    @JvmField
    var value: Any? = null
}
