/*
 * Wraps a nullable transition type string, compared by value.
 */
package com.quanerex.android.navigation_manager.core.navigation

data class NavigationTransitionTabbar(
    val value: String?,
)
