package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data of "custom_update_bricks": the new data of each brick (by id), filled from the answer of
 * [requestData] when there is one.
 */
@Model
data class CustomUpdateBricksEventData(
    val requestData: RequestWithArgumentsEventData? = null,
    val updateBricks: Map<String, ReplaceData> = emptyMap()
) : Serializable
