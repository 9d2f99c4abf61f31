package com.quanerex.android.mlwebkit.core.action

import com.google.maps.android.clustering.algo.d

/**
 * Decorator to expose a mutable map as read-only.
 *
 * @property delegateMap the backing map for this instance.
 */
class ReadOnlyMap(private val delegateMap: Map<String, Any>) : Map<String, Any> by delegateMap {

    /**
     * Wraps this map, [key] and [defaultValue] in a [d].
     */
    fun argument(defaultValue: Any, key: String?): d {
        // Passes the map first, then key, then defaultValue, unlike this method's parameter order.
        return d(this, key, defaultValue)
    }
}
