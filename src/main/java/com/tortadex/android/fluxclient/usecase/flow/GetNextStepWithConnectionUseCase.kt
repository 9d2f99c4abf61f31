/*
 * Moves a flow from one step to the next along a named connection. A connection without forceSync
 * is resolved locally in FlowState. A synced connection collects the location, the session id and
 * the pending outputs, sends them through FlowRepository.updateFlow and gives the response to
 * FlowState. The outputs are cleared only after that succeeds. Every failure except cancellation
 * comes back as an ErrorResult; invalid sessions are wrapped on their own, and the rest are
 * tracked first.
 */
package com.tortadex.android.fluxclient.usecase.flow

import kotlin.jvm.internal.toErrorModel
import android.app.Application
import kotlin.coroutines.cancellation.CancellationException
import android.location.Location
import com.tortadex.android.bravotracker.BravoEventTracker
import com.tortadex.android.bravotracker.TracksDefinition
import com.tortadex.android.bravotracker.melidata.Melidata
import com.tortadex.android.bravotracker.melidata.MelidataEvent
import com.tortadex.android.bravotracker.melidata.MelidataEventData
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.charlie_toolkit.location.LocationFailure
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.InvalidSession
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.fluxclient.datasource.output.OutputDataSourceImpl
import com.tortadex.android.fluxclient.exception.flow.NonExistingConnectionException
import com.tortadex.android.fluxclient.exception.session.InvalidSessionException
import com.tortadex.android.fluxclient.repository.flow.FlowRepository
import com.tortadex.android.fluxclient.repository.output.OutputRepository
import com.tortadex.android.fluxclient.repository.session.SessionRepository
import com.tortadex.android.fluxclient.workflow.FlowState
import com.quanerex.android.commons.logging.Log2

class GetNextStepWithConnectionUseCase(
    private val outputRepository: OutputRepository,
    private val flowRepository: FlowRepository,
    private val sessionRepository: SessionRepository,
    private val workflowManager: FlowState,
    private val application: Application,
    private val moduleName:String
) {

    suspend fun getNextStepWithConnection(
        currentStep: String, connectionId: String, saveHistory: Boolean
    ): FlowStep {
        // Each path returns a FlowStep: SuccessResult on success, or an ErrorResult built in the
        // catch block.
        return try {
            // A step with no connections map and an unknown connectionId both throw
            // NonExistingConnectionException, which reaches the generic error branch.
            val connection =
                workflowManager.getStep(currentStep).connections?.get(connectionId) ?: throw NonExistingConnectionException(
                    "Connection ID  $connectionId doesn't exist"
                )

            // Connections that don't need a server sync resolve the next step locally
            if (!connection.forceSync) {
                // The next step is recorded before it is returned. No outputs are sent or cleared
                // on this path, so they stay pending for a later synced connection.
                workflowManager.recordStep(connection.nextStep)
                return SuccessResult(
                    workflowManager.getStep(connection.nextStep)
                )
            }

            // Location is optional: a failure is only logged, and the request continues with a
            // null location.
            val locationResult = LocationAcquisitor.getLocation(application)
            if (locationResult is LocationFailure) {
                val error = locationResult.error.toString()
                Log2.log("getNextStepWithConnectionLocationError")
            }

            val location =
                if (locationResult is LocationSuccess) locationResult.data as Location? else null

            // Throws InvalidSessionException when no usable id is stored; the catch block turns
            // that into an InvalidSession error.
            val sessionId = sessionRepository.getSession()
            val outputs = (outputRepository.dataSource as OutputDataSourceImpl).getOutputs()

            // Note the mapping: flowName gets the current step id, stepName gets the connection
            // id, and the step history is sent as requiredOutputs.
            val flowData = flowRepository.updateFlow(
                sessionId = sessionId,
                nextStepId = connection.nextStep,
                data = outputs,
                requiredOutputs = workflowManager.stepHistory,
                location = location,
                flowName = currentStep,
                stepName = connectionId,
                hasCache = saveHistory
            )

            // Outputs are cleared only after both the server update and FlowState succeed, so a
            // failure keeps them for the next call.
            val nextStep = workflowManager.updateFlow(flowData)

            (outputRepository.dataSource as OutputDataSourceImpl).clearOutputs()

            SuccessResult(nextStep)
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // being reported as a step error.
            if (e is CancellationException) throw e
            // Invalid sessions skip tracking and are returned wrapped in InvalidSession.
            if (e is InvalidSessionException)return ErrorResult(InvalidSession(e))

            val errorHandler = e.toErrorModel()
            // The tracked error type is the simple class name of the mapped error model.
            val errorMessage = errorHandler::class.simpleName.toString()

            // Every other failure, including a missing connection, is tracked with the module,
            // both step ids and the cache flag before the error is returned.
            BravoEventTracker.track(
                definition = TracksDefinition(
                    melidata = Melidata(
                        event = MelidataEvent(
                            "tortadex/load_step_error",
                            listOf(
                                MelidataEventData("module_name", moduleName),
                                MelidataEventData("current_step", currentStep),
                                MelidataEventData("to_step", connectionId),
                                MelidataEventData("is_cacheable", saveHistory),
                                MelidataEventData("error_type", errorMessage)
                            )
                        )
                    )
                ), application, null
            )

            ErrorResult(errorHandler)
        }
    }
}
