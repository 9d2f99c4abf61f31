/*
 * Wraps a display feature list as a value whose equality, hash and text all derive from that list
 * alone.
 */
package androidx.window.layout

public class WindowLayoutInfo(@JvmField public val displayFeatures: List<DisplayFeature>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Classes must match exactly, so a subclass holding the same list is never equal.
        if (other == null || WindowLayoutInfo::class.java != other::class.java) {
            return false
        }
        val otherInfo = other as WindowLayoutInfo
        return this.displayFeatures == otherInfo.displayFeatures
    }

    override fun hashCode(): Int = displayFeatures.hashCode()

    /**
     * An empty list gives "WindowLayoutInfo{ DisplayFeatures[] }".
     */
    override fun toString(): String = displayFeatures.joinToString(
        separator = ", ",
        prefix = "WindowLayoutInfo{ DisplayFeatures[",
        postfix = "] }"
    )
}
