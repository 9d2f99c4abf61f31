/*
 * Fields that ShowBottomSheetEventData copies when it is constructed; fields left unset stay null.
 */
package com.quanerex.android.flox.engine.event_data_models

/** Builder of [ShowBottomSheetEventData]. */
class ShowBottomSheetEventDataBuilder {
    @JvmField
    var brickId: String? = null
    @JvmField
    var title: BottomSheetTitle? = null
    /**
     * A peek height that is never set reaches the event data as 0.
     */
    @JvmField
    var peekHeight: Int = 0
    @JvmField
    var state: String? = null
    @JvmField
    var contentMargin: String? = null
}
