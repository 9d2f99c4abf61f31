/*
 * Holds the brick id that DismissBottomSheetEventData reads once, when it is constructed.
 */
package com.quanerex.android.flox.engine.event_data_models

/** Builder of [DismissBottomSheetEventData]. */
class DismissBottomSheetEventDataBuilder {
    @JvmField
    var brickId: String? = null
}
