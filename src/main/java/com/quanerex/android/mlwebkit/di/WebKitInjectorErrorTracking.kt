/*
 * Acts as a no-argument factory function: every invoke returns a new LandingErrorTracker with a
 * new ScannerBehaviourDelegate and WebViewInfoDescriptor.
 */
package com.quanerex.android.mlwebkit.di

import com.quanerex.android.mlwebkit.tracking.LandingErrorTracker
import com.quanerex.android.mlwebkit.webkitcomponent.utils.WebViewInfoDescriptor
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

internal object WebKitInjectorErrorTracking : () -> LandingErrorTracker {
    override fun invoke(): LandingErrorTracker =
        LandingErrorTracker(ScannerBehaviourDelegate(), WebViewInfoDescriptor())
}
