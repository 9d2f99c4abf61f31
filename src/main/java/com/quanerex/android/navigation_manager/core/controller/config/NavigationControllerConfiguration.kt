/*
 * Bundles the router mapping configuration with a NavigationTarget and a NavigationTag into one
 * immutable value, with data-class equality and copy over the three.
 */
package com.quanerex.android.navigation_manager.core.controller.config

import com.quanerex.android.navigation_manager.core.model.RouterMapperConfiguration
import com.quanerex.android.navigation_manager.core.navigation.NavigationTarget
import com.quanerex.android.navigation_manager.core.navigation.NavigationTag

data class NavigationControllerConfiguration(
    val routerMapperConfiguration: RouterMapperConfiguration,
    val webKitFragmentProvider: NavigationTarget,
    val navigableBridge: NavigationTag,
)
