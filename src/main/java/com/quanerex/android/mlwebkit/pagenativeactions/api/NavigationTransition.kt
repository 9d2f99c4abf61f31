/*
 * Enumerates two navigation transitions, each carrying its lowercase string value.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api

enum class NavigationTransition(val value: String) {
    Push("push"),
    Present("present"),
}
