/*
 * Wraps a PushCommand so that, just before it runs, one setting is written onto a shared
 * PushController: the bundle or the transition, depending on which constructor built the
 * decorator. The wrapped command runs only after that write.
 */
package com.quanerex.android.navigation_manager.core.client.command.push.decorator

import android.os.Bundle
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand
import com.quanerex.android.navigation_manager.core.client.receiver.PushController
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar

class PushBundleDecorator : com.facebook.soloader.nativeloader.PushCommandDecorator {

    constructor(
        pushController: PushController,
        pushCommand: PushCommand,
        bundle: Bundle?,
    ) : super(pushCommand) {
        this.setsBundle = true
        this.pushController = pushController
        this.pushCommand = pushCommand
        this.bundle = bundle
        this.type = null
    }

    constructor(
        pushController: PushController,
        pushCommand: PushCommand,
        type: NavigationTransitionTabbar,
    ) : super(pushCommand) {
        this.setsBundle = false
        this.pushController = pushController
        this.pushCommand = pushCommand
        this.bundle = null
        this.type = type
    }

    /**
     * True only for the Bundle constructor, so a null bundle still overwrites the controller's
     * bundle rather than falling through to the transition branch.
     */
    private val setsBundle: Boolean
    private val pushController: PushController
    private val pushCommand: PushCommand
    private val bundle: Bundle?
    private val type: NavigationTransitionTabbar?

    override fun execute() {
        // The type!! cannot throw here, because setsBundle is false only from the second
        // constructor, and that constructor always stores a non-null type.
        pushController.apply {

            // Del constructor 1
            if (setsBundle) {
                this.bundle = this@PushBundleDecorator.bundle
            } else {
                // Del constructor 2
                this.transition = type!!
            }
        }
        this.pushCommand.execute()
    }
}
