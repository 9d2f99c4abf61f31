/*
 * Turns a navigation history position and its list of states into a nested map.
 */
package com.quanerex.android.mlwebkit.core.navigation

import com.quanerex.android.mlwebkit.core.utils.JsResultMapper

class NavigationHistory2(
    private val index: Int,
    val items: List<NavigationState>
) : JsResultMapper {

    override fun toMap(): Map<String, Any?> {
        val historyItemsMap = items.map { it.toMap() }
        // The index goes out as a string, so 2 becomes "2", and the items keep their order.
        return mapOf(
            "current_index" to index.toString(),
            "items" to historyItemsMap,
        )
    }
}
