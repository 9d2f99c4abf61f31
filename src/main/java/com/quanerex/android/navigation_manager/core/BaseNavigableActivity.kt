/*
 * Sets up a navigation controller from the routes, tabs and fragment provider that subclasses
 * supply, then turns system events into navigation commands. onCreate must run first, because it
 * assigns the lateinit webKitFragmentProvider and navigationController that every later callback
 * reads. Intents from onCreate and onNewIntent, and back presses, are each adapted into a command
 * and run through navigationReceiver. The current tab value and the per-tab stacks are written in
 * onSaveInstanceState and read back in onRestoreInstanceState under the same keys and indices 0 to
 * 4. onDestroy resets the stacks and the shared tab list.
 */
package com.quanerex.android.navigation_manager.core

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.airbnb.lottie.parser.DependencyHolder
import com.facebook.imagepipeline.cache.NoOpCallback
import com.google.android.material.datepicker.d
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.logout.LogoutListener
import com.quanerex.android.commons.core.logout.LogoutRegistry
import com.quanerex.android.mlwebkit.page.navigation.NavigableHost
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.navigation_manager.core.client.NavigationClient
import com.quanerex.android.navigation_manager.core.client.adapter.IntentDeepLinkAdapter
import com.quanerex.android.navigation_manager.core.client.adapter.IntentFallbackAdapter
import com.quanerex.android.navigation_manager.core.client.command.StackSizeCommand
import com.quanerex.android.navigation_manager.core.client.command.pop.PopCommand
import com.quanerex.android.navigation_manager.core.controller.config.NavigationControllerConfiguration
import com.quanerex.android.navigation_manager.core.model.RouterMapperConfiguration
import com.quanerex.android.navigation_manager.core.navigation.NavigationTag
import com.quanerex.android.navigation_manager.core.navigation.NavigationTarget
import com.quanerex.android.navigation_manager.core.navigation.TransitionTypes
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager
import com.quanerex.android.navigation_manager.core.tabbar.TabBarState

/**
 * Activity base que delega en el controlador de navegacion los intents que recibe
 * en [onCreate] y [onNewIntent].
 */
abstract class BaseNavigableActivity :
    AbstractActivity(),
    LogoutListener,
    NavigationClient,
    NavigationTag,
    NavigableHost {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var navigationController: DependencyHolder
    lateinit var webKitFragmentProvider: NavigationTarget

    /**
     * Every command this activity builds, from intents or back presses, is run through this
     * object's executeNavigationCommand.
     */
    @JvmField val navigationReceiver: com.facebook.cache.common.d = com.facebook.cache.common.d()
    val barActions: AccountRecoveryMapper = AccountRecoveryMapper(4)
    /**
     * Nullable, and starts as the PUSH transition value.
     */
    var transitionType: String? = TransitionTypes.PUSH.value

    /**
     * Passed as the first argument of RouterMapperConfiguration in onCreate.
     */
    abstract fun getDeepLinkRoutes(): HashMap<String, String>
    abstract fun createWebKitFragmentProvider(): NavigationTarget
    abstract fun getToolbarResId(): Int
    /**
     * Inflated before setupViews runs, so views from this layout already exist there.
     */
    abstract fun getLayoutResId(): Int
    abstract fun setupViews()

    /**
     * Construye el intent para abrir la uri
     */
    fun buildDeepLinkIntent(uri: Uri): Intent {
        // Only the two schemes tested here can use SafeIntent; any other scheme, for example
        // https, always gets a plain ACTION_VIEW intent.
        val shouldLaunchDeepLink = if ("meli" == uri.scheme || "mercadopago" == uri.scheme) {
            // Solo se usa SafeIntent si alguna activity puede resolver la uri
            val collection =
                packageManager.queryIntentActivities(SafeIntent(this, uri), PackageManager.MATCH_DEFAULT_ONLY)
            // An empty match list means no activity can take the uri, so the generic view intent
            // is used instead.
            !collection.isEmpty()
        } else {
            false
        }

        return if (shouldLaunchDeepLink) {
            SafeIntent(this, uri)
        } else {
            // With ACTION_VIEW the system picks whichever installed app handles the uri.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent
        }
    }

    /**
     * Configura el controlador de navegacion y procesa el intent inicial
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup Navigation Controller
        webKitFragmentProvider = createWebKitFragmentProvider()
        // Null tab lists become empty lists; tabs and roots are keyed by toString(), and ignored
        // tabs by class name.
        val routerConfig = RouterMapperConfiguration(
            getDeepLinkRoutes(),
            getNavigableTabs().orEmpty().map { it.toString() }.toMutableList(),
            getTabRoots().orEmpty().map { it.toString() },
            getIgnoredTabs().orEmpty().map { it.name }
        )
        val config = NavigationControllerConfiguration(routerConfig, webKitFragmentProvider, this)
        // Must be assigned before setupViews and before any command is adapted against it.
        navigationController = DependencyHolder(config)

        // Paired with the unregister call in onDestroy.
        LogoutRegistry.register(this)

        setContentView(getLayoutResId())

        setupViews()

        // handle deepLinks
        if (savedInstanceState == null) {
            // Runs only on a fresh start, so a recreated activity with saved state does not replay
            // its launching intent on top of the restored stacks.
            navigationReceiver.executeNavigationCommand(IntentDeepLinkAdapter(intent).adapt(navigationController))
        }
    }

    /**
     * Clears the stack groups and the shared TabBarState.tabs, so the next instance does not
     * inherit this one's tabs.
     */
    final override fun onDestroy() {
        (navigationController.b as GroupStackManager).reset()
        TabBarState.tabs.clear()
        supportFragmentManager.fragments.clear()
        LogoutRegistry.unregister(this)

        super.onDestroy()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
        }
    }

    /**
     * Each class is reduced to its name for RouterMapperConfiguration.
     */
    protected abstract fun getIgnoredTabs(): List<Class<out Fragment>>?

    /**
     * Interceptamos la accion de volver del SO y la enviamos como comando de navegacion
     */
    final override fun onBackPressed() {
        // Since backSteps is fixed at 1, the first branch is always taken and a StackSizeCommand
        // with 1 is issued.
        val backSteps = 1
        val clusterAlgorithm = navigationController.commandTarget()
        navigationReceiver.executeNavigationCommand(
            when {
                backSteps == 1 -> StackSizeCommand(clusterAlgorithm, 1)
                backSteps > 1 -> PopCommand(clusterAlgorithm, backSteps)
                else -> NoOpCallback()
            }
        )
    }

    /**
     * Unlike onCreate, every new intent goes through IntentFallbackAdapter, whatever the saved
     * state.
     */
    final override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        navigationReceiver.executeNavigationCommand(
            IntentFallbackAdapter(
                intent
            ).adapt(navigationController)
        )
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val receiver = navigationController.c_2 as d
        try {
            // Reads the key that onSaveInstanceState writes; if the read fails, the error is
            // logged and the tab position is left as it was.
            receiver.b_3 = savedInstanceState.getInt(d::class.java.name)
        } catch (e: ClassCastException) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError(
                "Navigation strategy not restored with previous tab position"
            )
        }
        (navigationController.b as GroupStackManager).apply {
            // These indices must match the ones in onSaveInstanceState; a tab index above 4 is
            // neither saved nor restored.
            restoreState(0, savedInstanceState)
            restoreState(1, savedInstanceState)
            restoreState(2, savedInstanceState)
            restoreState(3, savedInstanceState)
            restoreState(4, savedInstanceState)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        val currentTab = (navigationController.c_2 as d).b_3
        // Stored under the class name so onRestoreInstanceState can find it with the same key.
        outState.putSerializable(d::class.java.name, currentTab)
        // Guardar el StackManager de cada tab
        (navigationController.b as GroupStackManager).apply {
            saveState(0, outState)
            saveState(1, outState)
            saveState(2, outState)
            saveState(3, outState)
            saveState(4, outState)
        }
        // super runs after the navigation state has been written.
        super.onSaveInstanceState(outState)
    }

    /**
     * Aplica una unica transaccion a todos los [AbstractFragment] recibidos
     */
    fun addFragments(fragments: List<AbstractFragment>) {
        // Every fragment goes into this one transaction instead of one transaction each, added to
        // the activity's content, the container its navigation adds fragments to.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragments.forEach { fragmentTransaction.add(android.R.id.content, it) }
        // commit() is asynchronous, so the fragments attach later, and calling it after state has
        // been saved throws IllegalStateException.
        fragmentTransaction.commit()
    }

    /**
     * Each root is converted with toString() in onCreate.
     */
    abstract fun getTabRoots(): List<Any>?

    abstract fun getNavigableTabs(): List<Any>?
}
