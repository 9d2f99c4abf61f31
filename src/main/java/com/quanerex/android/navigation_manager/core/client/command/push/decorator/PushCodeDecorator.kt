/*
 * Writes requestCode into the KindHolder's c field on every execute, then runs the wrapped
 * PushCommand, so the value is in place before it runs.
 */
package com.quanerex.android.navigation_manager.core.client.command.push.decorator

import com.google.mlkit.common.internal.model.KindHolder
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand

class PushCodeDecorator(
    private val resultReceiver: KindHolder,
    private val pushCommand: PushCommand,
    private val requestCode: Int,
) : com.facebook.soloader.nativeloader.PushCommandDecorator(pushCommand) {

    override fun execute() {
        this.resultReceiver.c = requestCode
        this.pushCommand.execute()
    }
}
