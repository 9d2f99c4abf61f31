package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of the "header" brick: the screen's standard header. */
@Model
class HeaderBrickData(val standardHeader: StandardHeader?) : Serializable
