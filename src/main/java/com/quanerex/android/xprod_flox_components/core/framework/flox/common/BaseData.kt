package com.quanerex.android.xprod_flox_components.core.framework.flox.common

import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import java.io.Serializable

/** What every component brick's data may carry besides its own: its margins and visibility. */
abstract class BaseData<T : BaseData<T>> : Serializable {
    val spacing: Spacing? = null
    val visibility: Visibility? = null
}
