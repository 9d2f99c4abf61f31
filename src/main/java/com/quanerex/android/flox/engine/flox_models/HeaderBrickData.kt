package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data of the "header" brick: the screen's standard header, or the brick drawn as a custom header
 * instead.
 */
@Model
class HeaderBrickData(
    var standardHeader: StandardHeader?,
    var customHeaderBrickId: String? = null
) : Serializable, Updatable {

    /** Takes the header of [data] (a [HeaderBrickData]); absent values keep the current ones. */
    override fun update(data: Any?) {
        val newData = data as? HeaderBrickData ?: return
        standardHeader = newData.standardHeader ?: standardHeader
        customHeaderBrickId = newData.customHeaderBrickId ?: customHeaderBrickId
    }
}
