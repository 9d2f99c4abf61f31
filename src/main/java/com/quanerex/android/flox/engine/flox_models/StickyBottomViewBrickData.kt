/*
 * Holds the brick shown in a sticky bottom view, which can be replaced through update.
 */
package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class StickyBottomViewBrickData : Serializable, Updatable {

    var brick: FloxBrick<*>? = null
        private set

    /**
     * Only a non-null brick from the incoming data replaces the current one; null data or a null
     * brick keeps it.
     */
    override fun update(data: Any?) {
        (data as StickyBottomViewBrickData?)?.brick?.let {
            this.brick = it
        }
    }

    companion object {
        const val TYPE = "sticky_bottom_view"
    }
}
