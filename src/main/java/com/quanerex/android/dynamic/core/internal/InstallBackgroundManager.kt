/*
 * Bundles a DynamicModuleContext, the module callback and a FeatureFlagService, and holds
 * pendingConfigurators, a mutable Int list that starts empty.
 */
package com.quanerex.android.dynamic.core.internal

import com.quanerex.android.dynamic.core.DynamicModuleCallback
import com.quanerex.android.dynamic.core.DynamicModuleContext
import com.quanerex.android.dynamic.core.infrastructure.FeatureFlagService

internal class InstallBackgroundManager(
    val dynamicManager: DynamicModuleContext,
    private val dynamicModules: DynamicModuleCallback,
    private val featureFlagService: FeatureFlagService
) {

    val pendingConfigurators = mutableListOf<Int>()
}
