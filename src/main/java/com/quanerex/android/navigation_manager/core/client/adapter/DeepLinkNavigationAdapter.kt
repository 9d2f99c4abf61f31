/*
 * Turns a deeplink and its options into one push command by wrapping a ReceiverPushCommand in
 * decorator layers. A layer is added only when its option applies: replacing the screen, the
 * transition, an extra Bundle, a result code, and a source. Query parameters in the URI override
 * the matching constructor values for replace and screens group. The last layer added is the
 * outermost one and is the one returned.
 */
package com.quanerex.android.navigation_manager.core.client.adapter

import android.net.Uri
import android.os.Bundle
import com.airbnb.lottie.parser.DependencyHolder
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand
import com.quanerex.android.navigation_manager.core.client.command.push.ReceiverPushCommand
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushBundleDecorator
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushCodeDecorator
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushFlagDecorator
import com.quanerex.android.navigation_manager.core.client.command.push.decorator.PushSourceDecorator
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar

class DeepLinkNavigationAdapter(
    val deeplink: Uri,
    val replaceScreen: Boolean = false,
    val bundle: Bundle? = null,
    val flag: Int? = null,
    val screensGroup: String? = null,
    val transition: NavigationTransitionTabbar
    ) : ClientCommandAdapter {
    override fun adapt(provider: DependencyHolder): NavigationCommand {
        val receiver = provider.pushController()
        val resultReceiver = provider.resultReceiver()
        var command: PushCommand = ReceiverPushCommand(receiver, deeplink)
        // When the URI names replace_screen, it wins over replaceScreen. Any value other than
        // "true" (case ignored) turns replacement off, even if replaceScreen was true.
        val replace = if (deeplink.queryParameterNames.contains("replace_screen")) {
            deeplink.getQueryParameter("replace_screen").toBoolean()
        } else replaceScreen
        command = if (replace) {
            PushFlagDecorator(
                pushController = receiver,
                pushCommand = command,
                enabled = replace
            )
        } else command
        // The transition layer is added unconditionally, so even the plainest call returns a
        // PushBundleDecorator rather than the bare ReceiverPushCommand.
        command = PushBundleDecorator(
            pushController = receiver,
            pushCommand = command,
            type = transition
        )
        command = if (bundle != null) {
            PushBundleDecorator(
                pushController = receiver,
                pushCommand = command,
                bundle = bundle
            )
        } else command
        command = if (flag != null) {
            // Only the result-code layer uses the receiver from provider.resultReceiver(). Every other layer
            // uses provider.pushController().
            PushCodeDecorator(
                resultReceiver = resultReceiver,
                pushCommand = command,
                requestCode = flag
            )
        } else command
        // When the URI names screens_group, its value replaces screensGroup even if screensGroup
        // was set.
        val source = if (deeplink.queryParameterNames.contains("screens_group")) {
            deeplink.getQueryParameter("screens_group")
        } else screensGroup
        // Example: replace true, no bundle, flag 5 and a source give
        // PushSourceDecorator(PushCodeDecorator(PushBundleDecorator(PushFlagDecorator(ReceiverPushCommand)))).
        return if(source != null) {
            PushSourceDecorator(
                pushController = receiver,
                pushCommand = command,
                tag = source
            )
        } else command
    }
}
