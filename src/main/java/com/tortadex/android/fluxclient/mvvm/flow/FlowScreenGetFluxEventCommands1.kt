package com.tortadex.android.fluxclient.mvvm.flow

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlowScreenGetFluxEventCommands1(
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    FlowFragment::class.java,
    "getAllComponentOutputs",
    "getAllComponentOutputs()Ljava/util/Map;",
    0,
), () -> Map<String, String> {
    /**
     * Non-suspending reference that returns the receiving FlowFragment's component outputs as a
     * string map.
     */
    override operator fun invoke(): Map<String, String> =
        (receiver as FlowFragment).getAllComponentOutputs()
}
