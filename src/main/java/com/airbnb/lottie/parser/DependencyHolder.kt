/*
 * Builds and hands out objects from five untyped slots whose contents are fixed by the constructor
 * chosen. The Context constructor chains integrity-library objects into the slots. The
 * configuration constructor copies the configuration's routing lists into static fields on
 * MergedHelpers and stores a GroupStackManager and the objects built on it. After that
 * constructor, commandTarget(), pushController() and resultReceiver() read the slots back through
 * casts. get() suits only instances whose five slots each hold a Provider.
 */
package com.airbnb.lottie.parser

import android.content.Context
import com.quanerex.android.navigation_manager.core.client.receiver.PushController
import com.quanerex.android.navigation_manager.core.controller.config.NavigationControllerConfiguration
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager
import java.util.concurrent.Executor
import javax.inject.Provider

// Holds five dependencies whose meaning depends on the constructor that was used.
class DependencyHolder(
    @JvmField var a_2: Any?,
    @JvmField var b: Any?,
    @JvmField var c_2: Any?,
    @JvmField var d: Any?,
    @JvmField var e_2: Any?
) : Provider<Any> {

    /**
     * Wires the Play Integrity manager's provider chain from the integrity library's providers.
     * c_2 and d depend on b, d also depends on c_2, and e_2 depends on d, so the assignments must
     * stay in this order. a_2 refers to this instance itself.
     */
    constructor(context: Context) : this(null, null, null, null, null) {
        this.a_2 = this
        this.b = com.google.android.play.integrity.internal.az.b(context)
        val sourceProvider = com.google.android.play.integrity.internal.ax.b(com.google.android.play.core.integrity.ad())
        this.c_2 = sourceProvider
        // b is read back as bd so that one object is handed to both al and au.
        val contextProvider = b as com.google.android.play.integrity.internal.bd
        // al gets contextProvider, sourceProvider, an au and its own m, while au gets a separate
        // m; the result is kept in d.
        val managerProvider = com.google.android.play.integrity.internal.ax.b(
            com.google.android.play.core.integrity.al(contextProvider, sourceProvider,
                com.google.android.play.core.integrity.au(contextProvider, com.google.android.play.core.integrity.m()),
                com.google.android.play.core.integrity.m())
        )
        this.d = managerProvider
        // Built from managerProvider, the same object just stored in d.
        this.e_2 = com.google.android.play.integrity.internal.ax.b(com.google.android.play.core.integrity.ab(managerProvider))
    }

    /**
     * Sets a_2, b, c_2, d and e_2, which commandTarget(), pushController() and resultReceiver() all depend on. get() cannot be used on
     * an instance built this way, because these fields do not hold Provider instances.
     */
    constructor(configuration: NavigationControllerConfiguration) : this(null, null, null, null, null) {
        this.a_2 = configuration
        val routerMapper = configuration.routerMapperConfiguration
        val navigableDeepLinks = routerMapper.deepLinksMap
        val tabBarElements = routerMapper.TabbarElements
        val urlAllowList = routerMapper.urlAllowList
        val fromAllowList = routerMapper.fromAllowList
        val webKitFragmentProvider = configuration.webKitFragmentProvider
        // These writes go to MergedHelpers, not to this instance, so they are shared. Each later
        // instance built from a configuration overwrites what the previous one stored.
        com.google.android.play.core.appupdate.MergedHelpers.navigableDeepLinks = navigableDeepLinks
        com.google.android.play.core.appupdate.MergedHelpers.tabBarElements = tabBarElements
        com.google.android.play.core.appupdate.MergedHelpers.urlAllowList = urlAllowList
        com.google.android.play.core.appupdate.MergedHelpers.fromAllowList = fromAllowList
        com.google.android.play.core.appupdate.MergedHelpers.webViewTarget = webKitFragmentProvider
        // One GroupStackManager per instance; datepicker.d gets it here and commandTarget() hands
        // the same object to algo.d, so both work on one stack.
        val stackManager = GroupStackManager()
        this.b = stackManager
        // Read back through a_2, which holds the configuration by now.
        val navigator = (this.a_2 as NavigationControllerConfiguration).navigableBridge
        this.c_2 = com.google.android.material.datepicker.d(navigator, stackManager)
        this.d = com.facebook.cache.common.d()
        this.e_2 = com.google.mlkit.common.internal.model.KindHolder(null, null, 28)
    }

    /**
     * Each call asks every slot's Provider for a value, a_2 through e_2, and constructs a new
     * DefaultScheduler. A null or non-Provider slot makes the cast throw, and a null value from a
     * Provider is passed on as null.
     */
    override fun get(): Any {
        val executor = (a_2 as Provider<*>).get() as Executor?
        val backends = (b as Provider<*>).get() as com.google.android.datatransport.runtime.backends.BackendRegistry?
        val jobScheduling =
            (c_2 as Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler?
        val persistence =
            (d as Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.persistence.EventStore?
        val synchronization = (e_2 as Provider<*>).get() as com.google.android.datatransport.runtime.synchronization.SynchronizationGuard?
        return com.google.android.datatransport.runtime.scheduling.DefaultScheduler(
            executor,
            backends,
            jobScheduling,
            persistence,
            synchronization
        )
    }

    /**
     * Returns the same stored object on every call; a null slot throws instead of returning null.
     */
    fun resultReceiver(): com.google.mlkit.common.internal.model.KindHolder {
        return this.e_2 as com.google.mlkit.common.internal.model.KindHolder?
            ?: throw UninitializedPropertyAccessException("lateinit property resultReceiver has not been initialized")
    }

    /**
     * A new algo.d is built on each call. The slots are checked in the order b, c_2, d, so the
     * exception names the first one that is null.
     */
    fun commandTarget(): com.google.maps.android.clustering.algo.d {
        val stackManager = this.b as GroupStackManager?
            ?: throw UninitializedPropertyAccessException("lateinit property stackManager has not been initialized")
        val navigationReceiver = this.c_2 as com.google.android.material.datepicker.d?
            ?: throw UninitializedPropertyAccessException("lateinit property navigationReceiver has not been initialized")
        val navigationCommandExecutor = this.d as com.facebook.cache.common.d?
            ?: throw UninitializedPropertyAccessException("lateinit property navigationCommandExecutor has not been initialized")
        return com.google.maps.android.clustering.algo.d(stackManager, navigationReceiver, navigationCommandExecutor)
    }

    /**
     * Builds a new PushController on each call. The fragment provider is read from the
     * configuration in a_2, the same value the configuration constructor also stored in
     * MergedHelpers.webViewTarget.
     */
    fun pushController(): PushController {
        val navigationReceiver = this.c_2 as com.google.android.material.datepicker.d?
            ?: throw UninitializedPropertyAccessException("lateinit property navigationReceiver has not been initialized")
        val navigationCommandExecutor = this.d as com.facebook.cache.common.d?
            ?: throw UninitializedPropertyAccessException("lateinit property navigationCommandExecutor has not been initialized")
        val webKitFragmentProvider = (this.a_2 as NavigationControllerConfiguration).webKitFragmentProvider
        return PushController(navigationReceiver, navigationCommandExecutor, webKitFragmentProvider)
    }
}
