package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of the "divider" brick: its thickness and the spacing around it. */
@Model
data class DividerData(
    val height: Dimension? = null,
    val spacing: Spacing? = null
) : Serializable
