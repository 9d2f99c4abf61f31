package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.repository.output.OutputRepository
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlowScreenGetFluxEventCommands6(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    OutputRepository::class.java,
    "clearOutputs",
    "clearOutputs(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend () -> Unit {
    /**
     * Clears outputs through the repository's dataSource directly. The arity of 1 counts only the
     * Continuation, because the call takes no arguments.
     */
    override suspend operator fun invoke() {
        (receiver as OutputRepository).dataSource.clearOutputs()
    }
}
