/*
 * Immutable value holding a selected tab's position, deeplink and title.
 */
package com.quanerex.android.navigation_manager.core.tabbar

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class SelectedTab(
    private val position: Int,
    private val deeplink: String,
    private val title: String
)
