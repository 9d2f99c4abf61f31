package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.repository.output.OutputRepository
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlowScreenGetFluxEventCommands5(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    OutputRepository::class.java,
    "getOutputs",
    "getOutputs(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend () -> Map<String, String> {
    /**
     * Reads outputs from the repository's dataSource directly. The arity of 1 is the Continuation
     * alone.
     */
    override suspend operator fun invoke(): Map<String, String> =
        (receiver as OutputRepository).dataSource.getOutputs()
}
