/*
 * Builds the same layered push command as IntentDeepLinkAdapter from an intent's data URI. When
 * the URI is missing or its route key is not registered in navigableDeepLinks, it returns a
 * NoOpCallback instead of throwing. A matching URI becomes a ReceiverPushCommand. It is wrapped in
 * a flag layer when replace_screen is true, then in a source layer when screens_group is present.
 */
package com.quanerex.android.navigation_manager.core.client.adapter

import android.content.Intent
import com.airbnb.lottie.parser.DependencyHolder
import com.facebook.imagepipeline.cache.NoOpCallback
import com.google.android.play.core.appupdate.MergedHelpers
import com.quanerex.android.navigation_manager.core.navigation.DeepLinkRoutes
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand
import com.quanerex.android.navigation_manager.core.client.command.push.ReceiverPushCommand
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushFlagDecorator
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushSourceDecorator

class IntentFallbackAdapter(val intent: Intent?) : ClientCommandAdapter {
    override fun adapt(provider: DependencyHolder): NavigationCommand {
        val uri = intent?.data
        // The provider is consulted only on this branch, so a non-matching intent never calls
        // pushController or resultReceiver.
        return if(uri != null && MergedHelpers.navigableDeepLinks[DeepLinkRoutes.routeKey(uri)] != null) {
            val receiver = provider.pushController()
            provider.resultReceiver()
            var command: PushCommand = ReceiverPushCommand(receiver, uri)
            val replace = if (uri.queryParameterNames.contains("replace_screen")) {
                uri.getQueryParameter("replace_screen").toBoolean()
            } else false
            // command is typed PushCommand here, so it can go straight into PushSourceDecorator
            // without the second variable IntentDeepLinkAdapter keeps.
            command = if (replace) {
                PushFlagDecorator(
                    pushController = receiver,
                    pushCommand = command,
                    enabled = replace
                )
            } else command
            val source = if (uri.queryParameterNames.contains("screens_group")) {
                uri.getQueryParameter("screens_group")
            } else null
            // Example: ?screens_group=cart without replace_screen yields
            // PushSourceDecorator(ReceiverPushCommand(uri)).
            if(source != null) {
                PushSourceDecorator(
                    pushController = receiver,
                    pushCommand = command,
                    tag = source
                )
            } else command
        } else NoOpCallback()
    }
}
