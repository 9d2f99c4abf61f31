/*
 * Suspending function object that runs a RequestOut through RequestOutUseCase.executeRequest and
 * returns the FlowStep it yields. The receiver is held as Any? and cast on each call.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.golf.model.RequestOut
import com.tortadex.android.golf.usercase.RequestOutUseCase

internal class FlowScreenCreateViewModel2(
    private val receiver: Any?,
) : suspend (RequestOut) -> FlowStep {
    override suspend operator fun invoke(p1: RequestOut): FlowStep =
        (receiver as RequestOutUseCase).executeRequest(p1)
}
