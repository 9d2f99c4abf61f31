/*
 * Base fragment for scan flow steps that maps step event types to the commands that handle them.
 * createEventBinding starts from the base flux commands and adds the real-time tracking start and
 * stop commands, each given the activity's application. The flow configuration is pinned to the
 * scan module's client.
 */
package com.tortadex.scan.mvvm

import com.tortadex.android.fluxclient.configuration.FluxClientManager
import com.tortadex.android.fluxclient.mvvm.flow.FlowFragment
import com.tortadex.android.golf.core.GolfActivityHost
import com.tortadex.android.golf.core.GolfEventSink
import com.tortadex.scan.ScanModule
import com.tortadex.scan.command.StartRealTimeTrackingCommand
import com.tortadex.scan.command.StopRealTimeTrackingCommand
import com.tortadex.scan.model.event.StartRealTimeTracking
import com.tortadex.scan.model.event.StopRealTimeTracking
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.delta_components.model.event.step.StepEvent

abstract class ScanFlowFragment : FlowFragment(){

    /**
     * Fetched once when the fragment is constructed, then returned by getConfiguration.
     */
    private val fluxClient: FluxClientManager = ScanModule.getFluxClient()

    override fun createEventBinding(
        viewStepBase: GolfActivityHost,
        viewStepAction: GolfEventSink,
        onSuccess: (ActionEventsForStep) -> Unit,
        goToStep: (String, Boolean, Map<String, String>) -> Unit
    ): MutableMap<Class<out StepEvent>, StepEventCommand> = getFluxEventCommands(viewStepBase, viewStepAction, onSuccess, goToStep).apply {
        // putAll replaces any base command already bound to these two event classes.
        // requireActivity throws if the fragment is not attached when the binding is built.
        putAll(
            mapOf(
                StartRealTimeTracking::class.java to StartRealTimeTrackingCommand(this@ScanFlowFragment.requireActivity().application),
                StopRealTimeTracking::class.java to StopRealTimeTrackingCommand(this@ScanFlowFragment.requireActivity().application)
            )
        )
    }

    /**
     * Final, so subclasses cannot switch to another configuration.
     */
    final override fun getConfiguration(): FluxClientManager = fluxClient

}
