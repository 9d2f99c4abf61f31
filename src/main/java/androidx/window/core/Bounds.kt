/*
 * Snapshots a Rect's four edges at construction, so later changes to that Rect do not alter this
 * object. Equality, hashing and the printed form all come from those four values alone.
 */
package androidx.window.core

import android.graphics.Rect

class Bounds(rect: Rect) {

    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Bounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    /**
     * Combines the edges in a fixed order, left to right, with multiplier 31, so bounds with the
     * same edges always hash alike.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "${Bounds::class.java.simpleName} { " +
                "[$left,$top,$right,$bottom]" +
                " }"
    }
}
