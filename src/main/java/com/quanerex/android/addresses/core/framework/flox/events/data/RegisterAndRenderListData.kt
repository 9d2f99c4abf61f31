package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData
import com.quanerex.android.flox.engine.flox_models.FloxBrick

/** Data of "register_and_render_list": the list brick and how many addresses it holds. */
@Model
class RegisterAndRenderListData(
    brick: FloxBrick<*>,
    val addressesCount: Int = 0
) : RegisterAndRenderData(brick)
