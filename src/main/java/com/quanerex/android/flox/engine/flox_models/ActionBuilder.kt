/*
 * Action reads title as its text and items as its events.
 */
package com.quanerex.android.flox.engine.flox_models

/** Builder of [Action]. */
class ActionBuilder {
    @JvmField
    var title: String? = null
    @JvmField
    var items: List<FloxEvent<*>>? = null
}
