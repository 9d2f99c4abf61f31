/*
 * Stores the given tag on the PushController and then runs the wrapped PushCommand; a null tag is
 * written as well, clearing an earlier one. It implements NavigationCommand directly.
 */
package com.quanerex.android.navigation_manager.core.client.command.push.decorator

import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand
import com.quanerex.android.navigation_manager.core.client.receiver.PushController

class PushSourceDecorator(
    private val pushController: PushController,
    private val pushCommand: PushCommand,
    private val tag: String?,
) : NavigationCommand {

    override fun execute() {
        this.pushController.tag = tag
        this.pushCommand.execute()
    }
}
