/*
 * Builds a push command from the data URI of an incoming intent, but only for URIs whose route key
 * is registered in navigableDeepLinks. A matching URI is wrapped in a ReceiverPushCommand. It then
 * gets a flag layer and a source layer only as its own replace_screen and screens_group query
 * parameters ask. An intent that does not match ends in an exception rather than a command.
 */
package com.quanerex.android.navigation_manager.core.client.adapter

import android.content.Intent
import com.airbnb.lottie.parser.DependencyHolder
import com.google.android.play.core.appupdate.MergedHelpers
import com.quanerex.android.navigation_manager.core.navigation.DeepLinkRoutes
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand
import com.quanerex.android.navigation_manager.core.client.command.push.ReceiverPushCommand
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushFlagDecorator
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushSourceDecorator

class IntentDeepLinkAdapter(val intent: Intent?): ClientCommandAdapter {
    /**
     * A command is built only when the intent has a data URI and navigableDeepLinks holds a non-null entry for
     * DeepLinkRoutes.routeKey(uri). Otherwise the method ends by throwing.
     */
    override fun adapt(provider: DependencyHolder): NavigationCommand {
        val uri = intent?.data
        // A null intent, an intent without data, and a URI whose route key maps to null all skip
        // the command path.
        if(uri != null && MergedHelpers.navigableDeepLinks[DeepLinkRoutes.routeKey(uri)] != null) {
            val receiver = provider.pushController()
            provider.resultReceiver()
            var pushCommand: PushCommand = ReceiverPushCommand(receiver, uri)
            // There is no constructor default for replace as in DeepLinkNavigationAdapter, so
            // without replace_screen in the URI the flag layer is never added.
            val replace = if (uri.queryParameterNames.contains("replace_screen")) {
                uri.getQueryParameter("replace_screen").toBoolean()
            } else false
            // pushCommand is reassigned inside the branch so the source layer below wraps the flag
            // layer when there is one. The source layer needs a PushCommand, and command is typed
            // only as NavigationCommand.
            var command: NavigationCommand = if (replace) {
                pushCommand = PushFlagDecorator(
                    pushController = receiver,
                    pushCommand = pushCommand,
                    enabled = replace
                )
                pushCommand
            } else pushCommand
            val source = if (uri.queryParameterNames.contains("screens_group")) {
                uri.getQueryParameter("screens_group")
            } else null
            // Example: a registered route with ?replace_screen=true&screens_group=home returns
            // PushSourceDecorator(PushFlagDecorator(ReceiverPushCommand(uri))). With neither
            // parameter, the bare ReceiverPushCommand is returned.
            command = if(source != null) {
                PushSourceDecorator(
                    pushController = receiver,
                    pushCommand = pushCommand,
                    tag = source
                )
            } else command
            return command
        }
        // No navigable deeplink matched: look through the tab bar elements
        val iterator = MergedHelpers.tabBarElements.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw NullPointerException()
        }
        // When nothing matches and tabBarElements is empty, the result is a TrackableException instead of a
        // command.
        throw TrackableException("Don't match with navigable " +
                "deeplink in position: 0")
    }
}
