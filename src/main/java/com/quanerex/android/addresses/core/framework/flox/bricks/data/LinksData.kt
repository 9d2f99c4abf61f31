/*
 * Groups a list of LinkData ranges with a single list of events in onClicked, compared and hashed
 * by value.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class LinksData(
    val links: List<LinkData>,
    val onClicked: List<FloxEvent<*>>
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinksData) return false

        // List equality is element-wise and order-sensitive, so the same ranges in a different
        // order make two instances unequal.
        if (links != other.links) return false
        if (onClicked != other.onClicked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = links.hashCode()
        result = 31 * result + onClicked.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinksData(links=$links, onClicked=$onClicked)"
    }


}
