/*
 * Holds the brick id, title and type, each null until set, for ShowModalEventData to copy.
 */
package com.quanerex.android.flox.engine.event_data_models

/** Builder of [ShowModalEventData]. */
class ShowModalEventDataBuilder {
    @JvmField
    var brickId: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var type: String? = null
}
