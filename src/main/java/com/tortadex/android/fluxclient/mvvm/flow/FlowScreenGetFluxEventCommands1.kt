package com.tortadex.android.fluxclient.mvvm.flow


internal class FlowScreenGetFluxEventCommands1(
    private val receiver: Any?,
) : () -> Map<String, String> {
    /**
     * Non-suspending reference that returns the receiving FlowFragment's component outputs as a
     * string map.
     */
    override operator fun invoke(): Map<String, String> =
        (receiver as FlowFragment).getAllComponentOutputs()
}
