/*
 * Registers the page layer's factory bindings on a DependencyModule: URL-load and page-finished
 * interceptors, the navigation interceptor with its per-URI-type commands, trackers,
 * configurators, and a list of native action requests built from the page Uri's query. Each
 * factory fills its constructor arguments positionally with resolve() or getOrNull() calls, and
 * Kotlin infers each call's type from the parameter it feeds. An explicit type argument such as
 * factory<PageListener> or factory<ErrorTrackerWrapper> binds that type to the class built in the
 * lambda. Factories without one register under the class they return.
 */
package com.quanerex.android.mlwebkit.page.di

import android.net.Uri
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import com.quanerex.android.mlwebkit.page.auth.AuthListener
import com.quanerex.android.mlwebkit.page.auth.MeliWebkitPageAuthenticator
import com.quanerex.android.mlwebkit.page.collaborator.AuthCollaborator
import com.quanerex.android.mlwebkit.page.collaborator.PageCollaborator
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.InternalDeeplinksManager
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.D2IdInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.EngineVersionInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.LandingHeaderInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.LoadingModeBeforeLoadUrlInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.SessionIdInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.UserAgentInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl.WebAppInterfaceInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect.BridgeConnectInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.loadfinished.LoadErrorInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.loadfinished.TitleUpdateInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.navigation.NavigationInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.ActivityCloser
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.CrossAppNavigation
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.CustomTabNavigationInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.DeeplinkNavigation
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.HttpUrlNavigation
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.PushNavigation
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.ReservedSchemesNavigation
import com.quanerex.android.mlwebkit.page.pageconfig.PageConfigurator
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams
import com.quanerex.android.mlwebkit.page.tracker.PageLoadTracker
import com.quanerex.android.mlwebkit.page.tracker.PageTracker
import com.quanerex.android.mlwebkit.page.trackers.error.tracker.ErrorTracker
import com.quanerex.android.mlwebkit.page.trackers.error.wrapper.ErrorTrackerWrapper
import com.quanerex.android.mlwebkit.page.trackers.error.wrapper.WebkitExtrasErrorTracker
import com.quanerex.android.mlwebkit.page.ui.DeeplinksConfigurator
import com.quanerex.android.mlwebkit.page.ui.PageUiController
import com.quanerex.android.mlwebkit.page.util.ImageUriBuilder
import com.quanerex.android.mlwebkit.page.util.PageHelper
import com.quanerex.android.mlwebkit.page.util.PageListener
import com.quanerex.android.mlwebkit.page.util.PageListenerWrapper
import com.quanerex.android.mlwebkit.page.util.PageUtils
import com.quanerex.android.mlwebkit.page.util.UriTypeHandler
import com.quanerex.android.mlwebkit.utils.di.DependencyModule
import com.quanerex.android.mlwebkit.utils.di.getOrNull
import com.quanerex.android.mlwebkit.utils.di.resolve
import java.util.Locale

/**
 * A value rather than a function: nothing is registered until this lambda is invoked with a
 * DependencyModule as its receiver.
 */
val pageModuleBuild: DependencyModule.() -> Unit = {
    factory<LoadingModeBeforeLoadUrlInterceptor> {
        LoadingModeBeforeLoadUrlInterceptor(resolve(), resolve())
    }
    factory<UserAgentInterceptor> {
        UserAgentInterceptor()
    }
    factory<D2IdInterceptor> {
        // The device id is read from MelidataStorageManager when this factory body runs, and the
        // interceptor receives that value rather than the storage manager.
        D2IdInterceptor(MelidataStorageManager.getDeviceId(resolve()))
    }
    factory<LandingHeaderInterceptor> {
        LandingHeaderInterceptor()
    }
    factory<SessionIdInterceptor> {
        SessionIdInterceptor()
    }
    factory<TitleUpdateInterceptor> {
        // The first constructor argument comes from getOrNull() instead of resolve(). Keep that
        // call in the first position if the constructor's parameter order changes.
        TitleUpdateInterceptor(getOrNull(), resolve(), resolve())
    }
    factory<EngineVersionInterceptor> {
        EngineVersionInterceptor()
    }
    factory<WebAppInterfaceInterceptor> {
        WebAppInterfaceInterceptor(getOrNull(), resolve(), resolve())
    }
    // PageListener is bound to UriTypeHandler, so anything resolving PageListener, such as
    // PageListenerWrapper's argument, gets this implementation.
    factory<PageListener> {
        // The local variable only names the instance; the lambda's result is the UriTypeHandler
        // itself.
        val navListener = UriTypeHandler(resolve())
        navListener
    }
    factory {
        PageListenerWrapper(resolve())
    }
    factory<NavigationInterceptor> {
        // Commands are keyed by UriTypeHandler.UriType. mapOf keeps only the last value for a
        // repeated key, so each type must appear once here. The trailing resolve() is
        // NavigationInterceptor's second argument, outside the map.
        NavigationInterceptor(
            commands = mapOf(
                UriTypeHandler.UriType.SAME_APP to PushNavigation(resolve(), resolve()),
                UriTypeHandler.UriType.AUTHORIZED_WEB_VIEW to DeeplinkNavigation(resolve(), resolve(), resolve()),
                UriTypeHandler.UriType.INTERNAL_APP to CrossAppNavigation(resolve(), resolve(), resolve()),
                UriTypeHandler.UriType.BROWSER to HttpUrlNavigation(resolve(), resolve(), resolve()),
                UriTypeHandler.UriType.RESERVED_SCHEMES to ReservedSchemesNavigation(resolve()),
                UriTypeHandler.UriType.UNKNOWN to CustomTabNavigationInterceptor(
                    resolve(),
                    resolve(),
                    resolve(),
                    resolve()
                )
            ),
            resolve()
        )
    }

    factory<AuthenticationBeforeLoadUrlInterceptor> {
        AuthenticationBeforeLoadUrlInterceptor(resolve(), resolve(), resolve(), resolve())
    }

    factory {
        // Registered without a type argument, so it can be resolved only as LoadErrorInterceptor.
        LoadErrorInterceptor(
            resolve(),
            resolve(),
            resolve()
        )
    }
    factory { QueryParams(getOrNull()) }
    factory {
        PageHelper()
    }
    factory<DeeplinksConfigurator> { DeeplinksConfigurator(resolve(), resolve()) }
    factory<InternalDeeplinksManager> { InternalDeeplinksManager(resolve()) }

    factory<AuthListener> {
        // Anything resolving AuthListener receives a MeliWebkitPageAuthenticator.
        MeliWebkitPageAuthenticator(resolve())
    }

    factory<PageLoadTracker> {
        PageLoadTracker(resolve())
    }

    factory<PageTracker> {
        PageTracker(resolve())
    }

    factory {
        // Eighteen positional arguments: one getOrNull() followed by 17 resolve() calls. Adding or
        // reordering a PageConfigurator constructor parameter means adjusting this list at the
        // matching position.
        PageConfigurator(
            getOrNull(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve(),
            resolve()
        )
    }

    factory {
        PageUtils()
    }

    factory<ErrorTrackerWrapper> {
        // Resolving ErrorTrackerWrapper yields a WebkitExtrasErrorTracker.
        WebkitExtrasErrorTracker()
    }

    factory<ErrorTracker> {
        ErrorTracker(resolve(), getOrNull())
    }

    factory<ImageUriBuilder> {
        ImageUriBuilder()
    }

    factory {
        PageUiController(
            resolve(),
            resolve(),
            resolve()
        )
    }

    factory { ActivityCloser(resolve()) }

    factory<PageCollaborator> { AuthCollaborator(resolve(), getOrNull()) }

    // One native action request per query parameter of the page uri, except "url"; "true"/"false" become booleans
    factory {
        // This factory's result type is List<NativeActionRequest>, and it needs a Uri binding to
        // be resolvable from the container.
        val queryParams = resolve<Uri>()
        // Android's Uri.queryParameterNames throws UnsupportedOperationException for opaque URIs.
        // For "?Dark=true&title=Hi&url=x" this yields the pairs ("dark","true"), ("title","Hi"),
        // ("url","x").
        val properties = queryParams.queryParameterNames.map {
            // Only the key is lowercased; the value lookup below still uses the original name.
            // "Dark" and "dark" would therefore give two requests sharing the key "dark".
            val key = it.lowercase(Locale.getDefault())
            // getQueryParameter returns the first decoded value for that name, or null, and the
            // null case is dropped by the filter that follows.
            val value = queryParams.getQueryParameter(it)
            key to value
        }.filter { pair ->
            pair.second != null && pair.first != "url"
        }.map { pair ->
            val key = pair.first
            // Non-null here because the filter removed null values. This is why the !! below
            // cannot throw.
            val value = pair.second

            when {
                // The comparison is exact and case-sensitive, so "TRUE" stays a String. Continuing
                // the example, "dark" becomes a request whose map is {dark=true} with a Boolean,
                // and "title" becomes {title="Hi"}.
                value == "true" || value == "false" -> NativeActionRequest(key, ReadOnlyMap(mapOf(key to (value == "true"))))
                else -> NativeActionRequest(key, ReadOnlyMap(mapOf(key to value!!)))
            }
        }

        // The list is empty when the Uri has no query, or when "url" is its only parameter.
        properties
    }

    factory {
        BridgeConnectInterceptor(resolve())
    }
}
