/*
 * Registers factories that build the native-side helpers a web page can call, and assembles them
 * into one PageActionContext. Each factory pulls its inputs from the locator, so resolving
 * PageActionContext cascades through the others. For example, PageActionHandler pulls in
 * NavigationHandler, and ToolBarApi and PageNativeListener pull in ViewTransitionHelper. Host
 * objects such as Fragment, Context, FragmentActivity, LifecycleOwner, MeliToolbar and
 * WebkitAppConfig must already be resolvable from the locator before these factories run.
 * WebKitView is only read with getOrNull, so these factories can still produce their objects when
 * no web view is available.
 */
package com.quanerex.android.mlwebkit.page.di

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.mlwebkit.core.WebKitView
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.DefaultQueryParamsManager
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.ActivityCloser
import com.quanerex.android.mlwebkit.page.navigation.PageNavigator
import com.quanerex.android.mlwebkit.page.navigation.NavigationHandler
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.page.navigation.NavigableHost
import com.quanerex.android.mlwebkit.page.trackers.error.tracker.ErrorTracker
import com.quanerex.android.mlwebkit.page.ui.BellowToolbarViewNativeApiImpl
import com.quanerex.android.mlwebkit.page.ui.PageMarker
import com.quanerex.android.mlwebkit.pagenativeactions.api.AppInfoApi
import com.quanerex.android.mlwebkit.pagenativeactions.api.BackPressRegistry
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageNativeListener
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionHandler
import com.quanerex.android.mlwebkit.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageStateProvider
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionDefaults
import com.quanerex.android.mlwebkit.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mlwebkit.pagenativeactions.api.StatusBarController
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.config.WebKitRefreshConfigurator
import com.quanerex.android.mlwebkit.pagenativeactions.eventbus.PageEventBus
import com.quanerex.android.mlwebkit.pagenativeactions.utils.ViewTransitionHelper
import com.quanerex.android.mlwebkit.utils.di.ServiceLocator
import com.quanerex.android.mlwebkit.utils.di.DependencyModule
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity
import com.quanerex.android.navigation_manager.core.webkit.WebkitNavigationHandler
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

/**
 * Each factory resolves what it needs from the ServiceLocator it runs on.
 */
val nativeApiModuleBuild: DependencyModule.() -> Unit = {
    addFactory(PageEventBus::class.java) {
        val resolver = it
        // The bus is built even without a web view, in which case it receives null.
        PageEventBus(resolver.getOrNull(WebKitView::class.java))
    }
    addFactory(ViewTransitionHelper::class.java) {
        // Has no inputs, so the toolbar API and the below-toolbar listener can each resolve it
        // without further requirements.
        ViewTransitionHelper()
    }
    addFactory(PermissionsNativeApi::class.java) {
        val resolver = it
        // Needs both the Fragment and a Context, so this factory can only be resolved where a
        // fragment is available in the locator.
        PermissionsNativeApi(resolver.resolve(Fragment::class.java), resolver.resolve(Context::class.java))
    }
    addFactory(NavigationHandler::class.java) {
        val resolver = it
        // All four inputs are resolved before any strategy is chosen, so ErrorTracker and
        // ActivityCloser must be resolvable even when the result is not a PageNavigator.
        val activity = resolver.resolve(FragmentActivity::class.java)
        val webkitConfig = resolver.resolve(WebkitAppConfig::class.java)
        val errorTracker = resolver.resolve(ErrorTracker::class.java)
        val activityCloser = resolver.resolve(ActivityCloser::class.java)

        (activity as? NavigableHost)?.let { host ->
            WebkitNavigationHandler(host as BaseNavigableActivity)
        } ?: run {
            // Reached only when the activity is not a NavigableHost. The configured strategy is
            // used only if it exists and returns a non-null value for this activity, which is then
            // cast to NavigationHandler.
            webkitConfig.defaultNavigationStrategy?.invoke(activity)?.let {
                it as NavigationHandler
            } ?: run {
                // The fallback when neither the host check nor the configured strategy yields a
                // handler. It is the only branch that uses the config, tracker and closer
                // directly.
                PageNavigator(
                    activity,
                    webkitConfig,
                    errorTracker,
                    activityCloser
                )
            }
        }
    }
    addFactory(PageActionHandler::class.java) {
        val resolver = it
        // Resolving the handler here runs the NavigationHandler factory above. The Function0 is
        // whatever zero-argument function the locator holds under that raw type.
        NavigationActions(
            resolver.resolve(NavigationHandler::class.java),
            resolver.resolve(PageMarker::class.java),
            resolver.resolve(Function0::class.java)
        )
    }
    addFactory(StatusBarController::class.java) {
        val resolver = it
        // The refresh configurator and listener are required, but the web view may be null.
        StatusBarController(
            resolver.resolve(WebKitRefreshConfigurator::class.java),
            resolver.resolve(SwipeRefreshLayout.OnRefreshListener::class.java),
            resolver.getOrNull(WebKitView::class.java)
        )
    }
    addFactory(BackPressRegistry::class.java) {
        val resolver = it
        // Ties back handling to the given LifecycleOwner and activity, and the web view is
        // optional.
        BackPressRegistry(
            resolver.resolve(LifecycleOwner::class.java),
            resolver.resolve(FragmentActivity::class.java),
            resolver.getOrNull(WebKitView::class.java)
        )
    }
    addFactory(ToolBarApi::class.java) {
        val resolver = it
        ToolBarApi(
            resolver.resolve(MeliToolbar::class.java),
            resolver.resolve(FragmentActivity::class.java),
            resolver.resolve(ViewTransitionHelper::class.java)
        )
    }
    addFactory(PageNativeListener::class.java) {
        val resolver = it
        // The fragment's view is null when no Fragment is registered or its view does not exist
        // yet. The inflater and toolbar are still required.
        BellowToolbarViewNativeApiImpl(
            resolver.getOrNull(Fragment::class.java)?.view,
            resolver.resolve(LayoutInflater::class.java),
            resolver.resolve(MeliToolbar::class.java),
            resolver.resolve(ViewTransitionHelper::class.java)
        )
    }

    addFactory(AppInfoApi::class.java) {
        val reslover = it
        // Only the appSchema field of the config reaches AppInfoApi.
        AppInfoApi(
            reslover.resolve(WebkitAppConfig::class.java).appSchema
        )
    }

    addFactory(PageStateProvider::class.java) {
        // Page state comes from a DefaultQueryParamsManager built with no inputs from the locator.
        DefaultQueryParamsManager()
    }

    addFactory(PageActionDefaults::class.java) {
        // the Uri is looked up but not handed to the defaults
        it.getOrNull(Uri::class.java)
        // The defaults are built with no arguments, whatever the lookup above returns.
        PageActionDefaults()
    }

    addFactory(PageActionContext::class.java) {
        val resolver = it
        // looked up without being handed to the context
        resolver.resolve(BehaviourRegistry::class.java)
        // Resolving this runs the PageActionDefaults factory, but its result is dropped.
        resolver.resolve(PageActionDefaults::class.java)
        // Arguments are positional and must follow the constructor order. Each required resolve
        // below triggers its own factory, so every dependency listed above must be satisfiable for
        // this one to succeed.
        PageActionContext(
            resolver.resolve(FragmentActivity::class.java),
            resolver.resolve(Context::class.java),
            resolver.getOrNull(WebKitView::class.java),
            resolver.resolve(PermissionsNativeApi::class.java),
            resolver.resolve(PageActionHandler::class.java),
            resolver.resolve(StatusBarController::class.java),
            resolver.resolve(PageEventBus::class.java),
            resolver.resolve(ToolBarApi::class.java),
            resolver.resolve(BackPressRegistry::class.java),
            resolver.resolve(PageNativeListener::class.java),
            resolver.resolve(AppInfoApi::class.java),
            resolver.resolve(PageStateProvider::class.java)
        )
    }
}
