/*
 * Executes a push by building a navigation command from a PushController's current settings and
 * passing it to s on the controller's cacheStore. The Uri constructor sets kind 0, which builds
 * the command through DeepLinkCommandFactory. Any other kind treats destination as a fragment
 * class and builds an OpenFragmentCommand.
 */
package com.quanerex.android.navigation_manager.core.client.command.push

import android.net.Uri
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.navigation_manager.core.adapter.DeepLinkCommandFactory
import com.quanerex.android.navigation_manager.core.client.receiver.PushController
import com.quanerex.android.navigation_manager.core.navigation.command.OpenFragmentCommand

class ReceiverPushCommand : PushCommand {

    val receiver: PushController
    /**
     * Typed Any so one field can hold either a Uri or a fragment class; kind decides which cast
     * execute applies.
     */
    val destination: Any
    val kind: Int

    constructor(receiver: PushController, uri: Uri) {
        this.receiver = receiver
        this.destination = uri
        kind = 0
    }

    /**
     * enabled, bundle, tag and transition are read from the receiver when execute runs, so changes
     * made on the controller after construction are picked up.
     */
    override fun execute() {
        when (kind) {
            // cacheStore and stateProvider must be non-null by now; the !! operators throw
            // NullPointerException otherwise.
            0 -> receiver.cacheStore!!.s(
                DeepLinkCommandFactory(receiver.stateProvider!!, destination as Uri, receiver.enabled, receiver.bundle, receiver.tag, receiver.transition, receiver.webKitChooser).createCommand()
            )
            // The destination is a fragment class here
            else -> receiver.cacheStore!!.s(
                OpenFragmentCommand(receiver.stateProvider!!, destination as Class<out AbstractFragment>, receiver.bundle, receiver.enabled, receiver.tag, receiver.transition)
            )
        }
    }
}
