/*
 * Wires the dynamic-module objects by hand and caches nothing, so each call builds new managers.
 * They all share the InMemoryDynamicModules object as their module callback. Calls run initialized
 * → provideInstallBackgroundManager → provideDynamicManager → createInstallModuleManager. Each
 * InstallBackgroundManager therefore ends up with two separate PlayCoreService instances.
 */
package com.quanerex.android.dynamic.di

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.quanerex.android.dynamic.core.DynamicModuleContext
import com.quanerex.android.dynamic.core.InMemoryDynamicModules
import com.quanerex.android.dynamic.core.infrastructure.FeatureFlagService
import com.quanerex.android.dynamic.core.infrastructure.PlayCoreService
import com.quanerex.android.dynamic.core.internal.InstallBackgroundManager
import com.quanerex.android.dynamic.core.internal.InstallModuleManager

object DependencyProvider {

    /**
     * Creates and provides an instance of [InstallModuleManager]
     * @return a new instance of InstallModuleManager
     */
    internal fun createInstallModuleManager(): InstallModuleManager {
        // The manager's module callback and its installer service both point at this same object,
        // so catalog entries added to it are visible through either path.
        val modules = InMemoryDynamicModules
        val apiAvailability = GoogleApiAvailability.getInstance()
        val installerService = PlayCoreService(apiAvailability, modules)
        return InstallModuleManager(
            modules,
            installerService
        )
    }

    /**
     * Function to initialize the DI dependencies
     * @param context Context
     */
    fun initialized(context: Context) {
        // Locks on DependencyProvider so concurrent calls build one graph at a time; the result is
        // not stored, so the call only runs the construction.
        synchronized(this) {
            // From here the graph receives the application context rather than a possibly
            // short-lived Activity context.
            val appContext = context.applicationContext
            provideInstallBackgroundManager(appContext)
        }
    }

    /**
     * Provides a new instance of [DynamicModuleContext]
     * @param context Context
     * @return instance
     */
    internal fun provideDynamicManager(context: Context): DynamicModuleContext {
        // This builds a separate InstallModuleManager with its own PlayCoreService; it is not the
        // installerService passed to DynamicModuleContext below.
        val dynamicManager = createInstallModuleManager()
        val apiAvailability = GoogleApiAvailability.getInstance()
        val moduleCallback = InMemoryDynamicModules
        val installerService = PlayCoreService(apiAvailability, moduleCallback)
        val imagePipeline = com.facebook.cache.common.e()
        return DynamicModuleContext(
            context,
            dynamicManager,
            installerService,
            imagePipeline
        )
    }

    /**
     * Provides a new instance of [InstallBackgroundManager]
     * @param context Context
     * @return instance
     */
    internal fun provideInstallBackgroundManager(context: Context): InstallBackgroundManager {
        val dynamicManager = provideDynamicManager(context)
        val moduleCallback = InMemoryDynamicModules
        // The flag service always gets the application context, even when a caller passes an
        // Activity.
        val flagService = FeatureFlagService(context.applicationContext)
        return InstallBackgroundManager(
            dynamicManager,
            moduleCallback,
            flagService
        )
    }
}
