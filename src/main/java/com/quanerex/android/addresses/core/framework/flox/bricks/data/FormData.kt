package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of the "form" brick: the key its values are sent under. */
@Model
data class FormData(
    val key: String? = null
) : Serializable
