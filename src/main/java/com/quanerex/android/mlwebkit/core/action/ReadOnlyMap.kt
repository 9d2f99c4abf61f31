package com.quanerex.android.mlwebkit.core.action

import kotlin.properties.ReadOnlyProperty

/**
 * Decorator to expose a mutable map as read-only.
 *
 * @property delegateMap the backing map for this instance.
 */
class ReadOnlyMap(private val delegateMap: Map<String, Any?>) : Map<String, Any?> by delegateMap {

    /**
     * A property delegate reading [key] (the property's own name when null); a missing value, or one
     * of another type than the property's, reads as [defaultValue].
     */
    inline fun <reified T> withDefault(defaultValue: T, key: String?): ReadOnlyProperty<Any?, T> =
        ReadOnlyProperty { _, property -> (this[key ?: property.name] as? T) ?: defaultValue }

    /**
     * Wraps this map, [key] and [defaultValue] in a property delegate (see [withDefault]).
     */
    inline fun <reified T> argument(defaultValue: T, key: String?): ReadOnlyProperty<Any?, T> =
        withDefault(defaultValue, key)
}
