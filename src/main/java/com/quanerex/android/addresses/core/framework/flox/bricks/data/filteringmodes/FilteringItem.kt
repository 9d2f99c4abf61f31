/*
 * Holds one item with its converted text and fuzzy match score.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

data class FilteringItem(val item: Any?, val text: String, val score: Float)
