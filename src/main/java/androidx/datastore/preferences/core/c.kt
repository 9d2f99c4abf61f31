/*
 * A name-only key: equals, hashCode and toString all use name, so T never affects equality.
 */
package androidx.datastore.preferences.core

/** @suppress */
public class c<T>(public val name: String) {
    override fun equals(other: Any?): Boolean {
        return (other is c<*>) && (name == other.name)
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
