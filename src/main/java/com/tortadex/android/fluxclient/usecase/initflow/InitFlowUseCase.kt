package com.tortadex.android.fluxclient.usecase.initflow

import android.app.Application
import android.location.Location
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.InvalidSession
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.fluxclient.exception.session.InvalidSessionException
import com.tortadex.android.fluxclient.repository.flow.FlowRepository
import com.tortadex.android.fluxclient.repository.session.SessionRepository
import com.tortadex.android.fluxclient.workflow.FlowState
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.toErrorModel

/**
 * Starts a flow: creates a new session, or recovers the stored one, and gives the step the
 * backend answers with. Failures come back as ErrorResult instead of being thrown.
 */
class InitFlowUseCase(
    private val sessionRepository: SessionRepository,
    private val flowRepository: FlowRepository,
    private val workflowManager: FlowState,
    private val application: Application
) {

    suspend fun createSession(data: Map<String, Any>): FlowStep = runStep {
        val response = flowRepository.createFlow(data, currentLocation())
        sessionRepository.saveSession(response.sessionId)
        workflowManager.updateFlow(response)
    }

    /**
     * An invalid or missing stored session comes back as ErrorResult(InvalidSession).
     */
    suspend fun recoverSession(data: Map<String, Any>): FlowStep = runStep {
        val sessionId = sessionRepository.getSession()
        val response = flowRepository.recoverFlow(sessionId, data, currentLocation())
        workflowManager.updateFlow(response)
    }

    private suspend fun runStep(block: suspend () -> Any): FlowStep = try {
        SuccessResult(block())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        if (e is InvalidSessionException) ErrorResult(InvalidSession(e)) else ErrorResult(e.toErrorModel())
    }

    /**
     * A location failure is not an error here: the request goes out without a location.
     */
    private suspend fun currentLocation(): Location? =
        (LocationAcquisitor.getLocation(application) as? LocationSuccess)?.data as Location?
}
