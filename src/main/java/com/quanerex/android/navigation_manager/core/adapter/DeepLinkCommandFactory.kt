/*
 * Turns a deep link uri into a navigation command. A uri with no registered route is opened as a
 * uri. A webview link whose url or origin is not allowed goes to the external browser, and an
 * allowed one opens the fragment class from webKitFragmentProvider. Any other route opens the
 * native screen found for it. Both fragment cases pass the extras bundle, or a new one, with the
 * uri added under "args_uri".
 */
package com.quanerex.android.navigation_manager.core.adapter

import android.net.Uri
import android.os.Bundle
import com.facebook.imagepipeline.memory.DeepLinkRouteKey
import com.google.android.material.datepicker.d
import com.google.android.play.core.appupdate.MergedHelpers
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.navigation_manager.core.navigation.DeepLinkRoutes
import com.quanerex.android.navigation_manager.core.navigation.NavigationTarget
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar
import com.quanerex.android.navigation_manager.core.navigation.command.NavigationAction
import com.quanerex.android.navigation_manager.core.navigation.command.OpenFragmentCommand
import com.quanerex.android.navigation_manager.core.navigation.command.OpenUriCommand

class DeepLinkCommandFactory(
    val navigationReceiver: d,
    val uri: Uri,
    val replaceCurrent: Boolean,
    val extras: Bundle?,
    val transitionType: String?,
    val transition: NavigationTransitionTabbar,
    val webKitFragmentProvider: NavigationTarget
) : NavigationCommandAdapter {
    override fun createCommand(): NavigationAction {

        DeepLinkRouteKey().routeKey(uri)
        // The route key of the uri selects the handler; when no handler is registered, the uri is
        // opened directly with mode 0.
        val deepLinkHandlerTarget = MergedHelpers.navigableDeepLinks[DeepLinkRoutes.routeKey(uri)]
        if (deepLinkHandlerTarget == null) {
            return OpenUriCommand(navigationReceiver, uri, extras, 0)
        }

        // Cualquier elemento del tab bar corta la ejecucion
        val tabBarIterator = MergedHelpers.tabBarElements.iterator()
        if (tabBarIterator.hasNext()) {
            tabBarIterator.next()
            throw NullPointerException()
        }

        // Stays false for any host other than "webview", so only webview links are checked against
        // the allow lists.
        var navigateWithExternalBrowser = false
        if (uri.host.equals("webview", false)) {
            val urlString = uri.getQueryParameter("url")
            val urlFrom = uri.getQueryParameter("from")

            // Solo se queda en la app si el dominio y el origen estan permitidos
            navigateWithExternalBrowser =
                MergedHelpers.urlAllowList?.run {
                    // A null urlAllowList sends the uri to the external browser. Otherwise it stays in the
                    // app only if some entry passes the url check and from is in fromAllowList. A null url
                    // never passes.
                    any { domain ->
                        urlString != null && Uri.parse(urlString).host?.let { host ->
                            host.equals(domain, true) || host.endsWith(".$domain", true)
                        } == true
                    } &&
                        MergedHelpers.fromAllowList.contains(urlFrom)
                }?.not() ?: true
        }

        return when {
            // Mode 1 here differs from the mode 0 used for unregistered routes.
            navigateWithExternalBrowser -> OpenUriCommand(navigationReceiver, uri, extras, 1)
            MergedHelpers.isWebViewLink(uri) -> {
                @Suppress("UNCHECKED_CAST")
                val targetClass = webKitFragmentProvider.getTargetClass() as Class<out AbstractFragment>
                // When extras is given, that same Bundle is changed in place, so the caller's
                // bundle also gets "args_uri".
                val arguments = extras ?: Bundle()
                arguments.putAll(createUriArgs(uri))
                OpenFragmentCommand(
                    navigationReceiver,
                    targetClass,
                    arguments,
                    replaceCurrent,
                    transitionType,
                    transition
                )
            }
            else -> {
                // Looks up the native fragment class for this uri; it may be null.
                val targetClass = MergedHelpers.nativeScreenFor(uri)
                val arguments = extras ?: Bundle()
                arguments.putAll(createUriArgs(uri))
                if (targetClass != null) {
                    OpenFragmentCommand(
                        navigationReceiver,
                        targetClass,
                        arguments,
                        replaceCurrent,
                        transitionType,
                        transition
                    )
                } else {
                    androidx.window.core.a()
                }
            }
        }
    }

    /**
     * Wraps the uri in its own Bundle under "args_uri" so putAll can merge it into the arguments.
     */
    private fun createUriArgs(uri: Uri): Bundle {
        val args = Bundle()
        args.putParcelable("args_uri", uri)
        return args
    }
}
