/*
 * Suspending variant that returns the receiving FlowFragment's getAllComponentOutputs map. The
 * receiver is cast on each call.
 */
package com.tortadex.android.fluxclient.mvvm.flow


internal class FlowScreenGetFluxEventCommands8(
    private val receiver: Any?,
) : suspend () -> Map<String, String> {
    override suspend operator fun invoke(): Map<String, String> =
        (receiver as FlowFragment).getAllComponentOutputs()
}
