/*
 * Map point keyed by a string id and an integer position, with equality, hashing and text output
 * based on those two fields only.
 */
package com.tortadex.android.components.ui.component

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.maps.MapPoint

@Model
class MapPointWithPosition(val id: String, val position: Int) : MapPoint() {

    /**
     * Ignores any state inherited from MapPoint; two points with the same id and position are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapPointWithPosition) return false
        if (id != other.id) return false
        if (position != other.position) return false

        return true
    }

    /**
     * Computes 31 * id.hashCode() + position, so points that are equal under equals also get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "MapPointWithPosition(id=$id, position=$position)"
    }
}
