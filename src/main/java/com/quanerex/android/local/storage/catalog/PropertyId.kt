package com.quanerex.android.local.storage.catalog

/**
 * Identifier of an instance of data.
 *
 * Two identifiers are equal only when they are the same instance.
 * @property id The identifier of the data.
 */
open class PropertyId(
    val id: String
) {
    /** The id, under the name the repositories read it by. */
    val value: String
        get() = id

    override fun toString(): String = "PropertyId(id=$id)"

    /**
     * Two PropertyId objects with the same id are not equal; map lookups need the same instance.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = id.hashCode()
}
