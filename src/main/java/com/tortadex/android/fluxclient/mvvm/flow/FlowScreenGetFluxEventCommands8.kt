package com.tortadex.android.fluxclient.mvvm.flow

import kotlin.jvm.internal.AdaptedFunctionReference

internal class FlowScreenGetFluxEventCommands8(
    receiver: Any?,
) : AdaptedFunctionReference(
    1,
    receiver,
    FlowFragment::class.java,
    "getAllComponentOutputs",
    "getAllComponentOutputs()Ljava/util/Map;",
    4,
), suspend () -> Map<String, String> {
    /**
     * Suspending adapter over the plain getAllComponentOutputs call. The map is returned as given.
     */
    override suspend operator fun invoke(): Map<String, String> =
        (receiver as FlowFragment).getAllComponentOutputs()
}
