package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.fluxclient.usecase.flow.GetStepUseCase
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlowScreenCreateStepNavigation2(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    GetStepUseCase::class.java,
    "getStepShown",
    "getStepShown(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String) -> FlowStep? {
    /**
     * Forwards the step id to GetStepUseCase.getStepShown. The arity of 2 includes the
     * Continuation, and the result may be null.
     */
    override suspend operator fun invoke(p1: String): FlowStep? =
        (receiver as GetStepUseCase).getStepShown(p1)
}
