/*
 * Acts as a factory function: every invoke returns a new WebKitFeatureCheckerImpl with its own new
 * ScannerBehaviourDelegate.
 */
package com.quanerex.android.mlwebkit.di

import com.quanerex.android.mlwebkit.security.featurechecker.WebKitFeatureCheckerImpl
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

internal object WebKitInjectorFeatureChecker : () -> WebKitFeatureCheckerImpl {
    override fun invoke(): WebKitFeatureCheckerImpl =
        WebKitFeatureCheckerImpl(ScannerBehaviourDelegate())
}
