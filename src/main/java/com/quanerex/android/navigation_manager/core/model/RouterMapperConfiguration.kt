/*
 * Carries the router's mapping data: a string-to-string deep-link map, a mutable list of tab bar
 * elements, and separate allow lists for URLs and sources.
 */
package com.quanerex.android.navigation_manager.core.model

import java.util.HashMap

data class RouterMapperConfiguration(
    val deepLinksMap: HashMap<String, String>,
    val TabbarElements: MutableList<String>,
    val urlAllowList: List<String>,
    val fromAllowList: List<String>,
) {
    override fun toString(): String {
        return "RouterMapperConfiguration(deepLinksMap=$deepLinksMap, TabbarElements=$TabbarElements, urlAllowList=$urlAllowList, fromAllowList=$fromAllowList)"
    }
}
