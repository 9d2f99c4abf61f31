/*
 * Collects the page's interceptors, trackers, app config, native action context and UI controller,
 * all passed to the constructor, and applies them to a WebKitView. configure() is the only step
 * that acts: it wraps this instance in a WebkitPageConfiguratorConfig1 and hands that to the view,
 * so the fields should be in place before it runs. mergeLists is a static helper that joins two
 * lists into a new one and uses the configurator only for a null check.
 */
package com.quanerex.android.mlwebkit.page.pageconfig;

import com.quanerex.android.mlwebkit.core.WebKitView;
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.D2IdInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.EngineVersionInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.LandingHeaderInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.LoadingModeBeforeLoadUrlInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.SessionIdInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.UserAgentInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.WebAppInterfaceInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect.BridgeConnectInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.loadfinished.LoadErrorInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.loadfinished.TitleUpdateInterceptor;
import com.quanerex.android.mlwebkit.page.interceptors.navigation.NavigationInterceptor;
import com.quanerex.android.mlwebkit.page.tracker.PageLoadTracker;
import com.quanerex.android.mlwebkit.page.tracker.PageTracker;
import com.quanerex.android.mlwebkit.page.ui.PageUiController;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class PageConfigurator {
    public final BridgeConnectInterceptor bridgeConnectInterceptor;
    /**
     * Holds the D2IdInterceptor passed as beforeLoadUrlCommandInterceptor, even though the field
     * is named for commands.
     */
    public final D2IdInterceptor commandInterceptor;
    public final LoadingModeBeforeLoadUrlInterceptor loadingModeInterceptor;
    public final UserAgentInterceptor userAgentInterceptor;
    public final LandingHeaderInterceptor landingHeaderInterceptor;
    public final SessionIdInterceptor sessionIdInterceptor;
    public final AuthenticationBeforeLoadUrlInterceptor authenticationInterceptor;
    public final LoadErrorInterceptor loadFinishedErrorInterceptor;
    public final EngineVersionInterceptor engineVersionInterceptor;
    public final WebAppInterfaceInterceptor webAppInterfaceInterceptor;
    /**
     * Holds the PageLoadTracker; the separate PageTracker is kept in pageTracker.
     */
    public final PageLoadTracker pageTrackerHolder;
    public final WebkitAppConfig pageConfig;
    /**
     * This is the only field that is not final, so code holding the configurator can replace the
     * tracker after construction.
     */
    public PageTracker pageTracker;
    public final PageActionContext nativeActions;
    public final PageUiController uiController;
    /**
     * Holds the TitleUpdateInterceptor from the loadfinished package; the error interceptor for
     * that same stage is kept in loadFinishedErrorInterceptor.
     */
    public final TitleUpdateInterceptor loadFinishedInterceptor;
    public final NavigationInterceptor navigationInterceptor;
    public final WebKitView webView;

    public PageConfigurator(
            WebKitView webKitView,
            TitleUpdateInterceptor titleUpdateInterceptor,
            NavigationInterceptor navigationInterceptor,
            LoadingModeBeforeLoadUrlInterceptor loadingModeBeforeLoadUrlInterceptor,
            UserAgentInterceptor userAgentInterceptor,
            LandingHeaderInterceptor landingHeaderInterceptor,
            SessionIdInterceptor sessionIdInterceptor,
            AuthenticationBeforeLoadUrlInterceptor authenticationBeforeLoadUrlInterceptor,
            LoadErrorInterceptor loadErrorInterceptor,
            EngineVersionInterceptor engineVersionInterceptor,
            WebAppInterfaceInterceptor webAppInterfaceInterceptor,
            WebkitAppConfig webkitAppConfig,
            PageActionContext pageActionContext,
            D2IdInterceptor beforeLoadUrlCommandInterceptor,
            PageLoadTracker pageLoadTracker,
            PageTracker pageTracker,
            PageUiController pageUiController,
            BridgeConnectInterceptor bridgeConnectInterceptor
    ) {
        // Constructor parameters are not in field order, so check which argument lands in which
        // field before adding or reordering any.
        this.webView = webKitView;
        this.loadFinishedInterceptor = titleUpdateInterceptor;
        this.navigationInterceptor = navigationInterceptor;
        this.loadingModeInterceptor = loadingModeBeforeLoadUrlInterceptor;
        this.userAgentInterceptor = userAgentInterceptor;
        this.landingHeaderInterceptor = landingHeaderInterceptor;
        this.sessionIdInterceptor = sessionIdInterceptor;
        this.authenticationInterceptor = authenticationBeforeLoadUrlInterceptor;
        this.loadFinishedErrorInterceptor = loadErrorInterceptor;
        this.engineVersionInterceptor = engineVersionInterceptor;
        this.webAppInterfaceInterceptor = webAppInterfaceInterceptor;
        this.pageConfig = webkitAppConfig;
        this.nativeActions = pageActionContext;
        this.commandInterceptor = beforeLoadUrlCommandInterceptor;
        this.pageTrackerHolder = pageLoadTracker;
        this.pageTracker = pageTracker;
        this.uiController = pageUiController;
        this.bridgeConnectInterceptor = bridgeConnectInterceptor;
    }

    /**
     * Builds a new list and changes neither input. For example, list = [a] and list2 = [b, c] give
     * [b, c, a]. The configurator argument is only checked for null and is not otherwise used.
     */
    public static final <T> List<T> mergeLists(PageConfigurator pageConfigurator, List<? extends T> list, List<? extends T> list2) {
        // Throws NullPointerException when no configurator is given, before either list is read.
        Objects.requireNonNull(pageConfigurator);
        // list2 comes first in the result, then list; keep this order when editing.
        return CollectionsKt.plus((java.util.Collection<T>) list2, (Iterable<T>) list);
    }

    /**
     * The view gets a config object built around this configurator, so the fields it can reach are
     * the ones set at construction, plus pageTracker as it stands at that moment.
     */
    public final void configure() {
        WebKitView view = this.webView;
        // When there is no view this does nothing and raises no error, so nothing is configured.
        if (view != null) {
            view.configure(new WebkitPageConfiguratorConfig1(this));
        }
    }
}
