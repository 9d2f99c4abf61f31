package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "register_and_show_modal": the brick, the modal's title and its type ("card", "full"). */
@Model
class RegisterAndShowModalData(
    private val brick: FloxBrick<*>,
    val title: String?,
    val type: String?
) : RegisterAndShowData, Serializable {
    override fun getBrick(): FloxBrick<*> = brick
}
