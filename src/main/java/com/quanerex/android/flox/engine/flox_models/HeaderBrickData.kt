package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data of the "header" brick: the screen's standard header, or the brick drawn as a custom header
 * instead.
 */
@Model
class HeaderBrickData(
    val standardHeader: StandardHeader?,
    val customHeaderBrickId: String? = null
) : Serializable
