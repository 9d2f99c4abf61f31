/*
 * Sets the shared PushController's enabled flag to the given value and then runs the wrapped
 * PushCommand; false is written too, replacing any earlier true.
 */
package com.quanerex.android.navigation_manager.core.client.command.push.decorator

import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand
import com.quanerex.android.navigation_manager.core.client.receiver.PushController

class PushFlagDecorator(
    private val pushController: PushController,
    private val pushCommand: PushCommand,
    private val enabled: Boolean,
) : com.facebook.soloader.nativeloader.PushCommandDecorator(pushCommand) {

    override fun execute() {
        this.pushController.enabled = enabled
        this.pushCommand.execute()
    }
}
