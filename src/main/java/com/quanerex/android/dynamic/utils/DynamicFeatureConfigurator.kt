/*
 * Loads a catalog of dynamic modules into InMemoryDynamicModules, starts module verification and
 * tracks lifecycle starts and stops. configure registers a LifecycleEventHandler bound to this
 * instance, builds the dependency graph, copies the catalog and runs InstallModuleManager. The
 * handler then counts ON_START and ON_STOP events through countLock. When that count falls to
 * zero, it runs the Runnable stored in countLock.value.
 */
package com.quanerex.android.dynamic.utils

import android.content.Context
import android.os.Bundle
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.dynamic.core.InMemoryDynamicModules
import com.quanerex.android.dynamic.core.internal.InstallBackgroundManager
import com.quanerex.android.dynamic.core.internal.InstallModuleManager
import com.quanerex.android.dynamic.di.DependencyProvider
import com.quanerex.android.dynamic.models.DynamicModuleCatalog
import java.util.concurrent.atomic.AtomicBoolean

@KeepName
open class DynamicFeatureConfigurator(
    private val dynamicModules: MutableList<DynamicModuleCatalog>,
    SettingsValues: DynamicUtilsBase
) : Configurable, EventSubscriber {

    private val modules = InMemoryDynamicModules
    /**
     * In this counter, code holds the number of unmatched ON_START events and value holds the
     * Runnable run on the last ON_STOP. For example, two starts give 2, and two stops bring it
     * back to 0 and trigger the Runnable.
     */
    internal val countLock = androidx.core.provider.CodeValue()
    val firstRun = AtomicBoolean(true)
    private val installModuleManager: InstallModuleManager = DependencyProvider.createInstallModuleManager()
    internal var installBackgroundManager: InstallBackgroundManager? = null

    /**
     * [DynamicFeatureConfigurator] Entry point and initialization
     * @param context Context
     */
    override fun configure(context: Context) {
        EventDispatcher.registerLifecycleSubscriber(LifecycleEventHandler(this, 0))
        DependencyProvider.initialized(context)
        // This second call builds a new graph; the instance kept here is not the one built inside
        // initialized.
        installBackgroundManager = DependencyProvider.provideInstallBackgroundManager(context)

        // Locks on the same object that holds the module list, so this addAll does not interleave
        // with other writers that use the same lock.
        synchronized(modules) {
            InMemoryDynamicModules.modules.addAll(dynamicModules)
        }

        installModuleManager.initDynamicFlowConfiguration(context)

        countLock.value = androidx.constraintlayout.helper.widget.TargetKindRunnable(this, 15)
    }

    override fun onEvent(bundle: Bundle) {
        throw java.lang.NullPointerException()
    }

    /**
     * Events reach this subscriber through DefaultEngine at priority 7.
     */
    final override fun threadMode() = ThreadMode.CALLER
    final override fun getPriority(): Int = 7
    final override fun engineClass(): Class<*> = DefaultEngine::class.java
}
