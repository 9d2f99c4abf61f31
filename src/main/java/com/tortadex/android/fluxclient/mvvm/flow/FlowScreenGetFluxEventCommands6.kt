/*
 * Suspending function object that clears every output held by OutputRepository's data source. The
 * receiver must be an OutputRepository.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.repository.output.OutputRepository

internal class FlowScreenGetFluxEventCommands6(
    private val receiver: Any?,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        (receiver as OutputRepository).dataSource.clearOutputs()
    }
}
