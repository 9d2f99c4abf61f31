/*
 * Pairs a required brick with the sheet's title, peek height, state and content margin, and
 * exposes the brick through RegisterAndShowData.
 */
package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "register_and_show_bottom_sheet": the brick and how its sheet looks. */
@Model
class RegisterAndShowBottomSheetEventData(
    private val brick: FloxBrick<*>,
    val title: BottomSheetTitle?,
    val peekHeight: Int,
    val state: String?,
    val contentMargin: String?
) : RegisterAndShowData, Serializable {
    /**
     * Returns the constructor's brick, with a non-null type narrower than the interface's.
     */
    override fun getBrick(): FloxBrick<*> = brick
}
