/*
 * Optional tooltip title and body text; both default to null.
 */
package com.quanerex.android.addresses.core.presentation.widgets

data class TooltipData(
    val title: String? = null,
    val text: String? = null
)
