package com.tortadex.android.fluxclient.usecase.output

import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.fluxclient.repository.output.OutputRepository
import kotlin.jvm.internal.toErrorModel

/**
 * Keeps the outputs of a step's components until the next flow update sends them.
 */
class OutputUseCase(private val outputRepository: OutputRepository) {

    /**
     * The saved outputs come back in a SuccessResult; a failed write comes back as ErrorResult.
     */
    suspend fun saveOutputs(outputs: Map<String, Any?>): FlowStep = try {
        // Outputs without a value are not kept.
        @Suppress("UNCHECKED_CAST")
        outputRepository.dataSource.saveOutputs(outputs.filterValues { it != null } as Map<String, Any>)
        SuccessResult(outputs)
    } catch (e: Throwable) {
        ErrorResult(e.toErrorModel())
    }
}
