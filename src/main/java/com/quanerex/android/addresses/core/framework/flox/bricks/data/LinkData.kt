/*
 * Immutable pair of integer indices, compared and hashed by value.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class LinkData(
    val startIndex: Int,
    val endIndex: Int
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkData) return false

        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false

        return true
    }

    /**
     * Combines the two indices with multiplier 31: for startIndex 2 and endIndex 5 the hash is 31
     * * 2 + 5 = 67, while swapping them gives 31 * 5 + 2 = 157.
     */
    override fun hashCode(): Int {
        var result = startIndex
        result = 31 * result + endIndex
        return result
    }

    override fun toString(): String {
        return "LinkData(startIndex=$startIndex, endIndex=$endIndex)"
    }


}
