package com.quanerex.android.navigation_manager.core.client.command.push

import android.net.Uri
import com.quanerex.android.navigation_manager.core.adapter.DeepLinkCommandFactory
import com.quanerex.android.navigation_manager.core.client.receiver.PushController
import com.quanerex.android.navigation_manager.core.navigation.command.OpenFragmentCommand

/**
 * destination is stored as Any. kind decides which type execute casts it to, so the two must stay
 * paired.
 */
class ReceiverPushCommand : PushCommand {

    val receiver: PushController
    val destination: Any
    val kind: Int

    constructor(receiver: PushController, uri: Uri) {
        this.receiver = receiver
        this.destination = uri
        // The Uri constructor always sets kind 0, so execute takes the deeplink branch.
        kind = 0
    }

    override fun execute() {
        when (kind) {
            // Options such as replaceScreen, bundle and screensGroup are read from the receiver
            // when execute runs, not when the command is built.
            0 -> receiver.navigator.s(
                DeepLinkCommandFactory(receiver.navigationReceiver, destination as Uri, receiver.replaceScreen, receiver.bundle, receiver.tag, receiver.transition, receiver.screensGroup).createCommand()
            )
            // The destination is a fragment class here
            else -> receiver.navigator.s(
                OpenFragmentCommand(receiver.navigationReceiver, destination as Class<*>, receiver.bundle, receiver.replaceScreen, receiver.tag, receiver.transition)
            )
        }
    }
}
