/*
 * Reads the stored outputs through OutputRepository's data source and treats null as an empty map.
 * Each value becomes text through a string template, so a null value becomes "null".
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.repository.output.OutputRepository

internal class FlowScreenGetFluxEventCommands5(
    private val receiver: Any?,
) : suspend () -> Map<String, String> {
    override suspend operator fun invoke(): Map<String, String> =
        (receiver as OutputRepository).dataSource.getOutputs().orEmpty().mapValues { "${it.value}" }
}
