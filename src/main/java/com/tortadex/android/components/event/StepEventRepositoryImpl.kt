/*
 * Routes step events to command objects in two stages: each event's exact runtime class is mapped
 * to a command class, and that class is then matched against a list of command instances.
 * Instances come from loadDefaultEvents, replaceStepEventCommand or addCustomEvent. Until one of
 * these calls adds an instance of the mapped class, events of that type go to the caller's
 * fallback handler. addCustomEvent and replaceStepEventCommand update both the map and the
 * instance list, and return the repository so calls can be chained.
 */
package com.tortadex.android.components.event

import com.tortadex.android.components.event.command.AppRaterEventCommand
import com.tortadex.android.components.event.command.CallStepEventCommand
import com.tortadex.android.components.event.command.ChangeHeaderVisibilityCommand
import com.tortadex.android.components.event.command.CheckNetworkEventCommand
import com.tortadex.android.components.event.command.CloseScreenStepEventCommand
import com.tortadex.android.components.event.command.ConnectionLostBifurcationEventCommand
import com.tortadex.android.components.event.command.DeepLinkStepEventCommand
import com.tortadex.android.components.event.command.DisableBottomNavEventCommand
import com.tortadex.android.components.event.command.DismissModalStepEventCommand
import com.tortadex.android.components.event.command.DispatcherEventCommand
import com.tortadex.android.components.event.command.EnableBottomNavEventCommand
import com.tortadex.android.components.event.command.EphemeralMessageEventCommand
import com.tortadex.android.components.event.command.ErrorComponentStepEventCommand
import com.tortadex.android.components.event.command.ExtraBifurcationStepEventCommand
import com.tortadex.android.components.event.command.LoadOfflineModuleEventCommand
import com.tortadex.android.components.event.command.OneTimeBifurcationStepEventCommand
import com.tortadex.android.components.event.command.OutputBifurcationEventCommand
import com.tortadex.android.components.event.command.RefreshScreenStepEventCommand
import com.tortadex.android.components.event.command.RegisterNetworkEventCommand
import com.tortadex.android.components.event.command.RequestOutEventCommand
import com.tortadex.android.components.event.command.ShareTextEventCommand
import com.tortadex.android.components.event.command.ShowModalStepEventCommand
import com.tortadex.android.components.event.command.SnackbarStepEventCommand
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.components.event.command.TimerStepEventCommand
import com.tortadex.android.components.event.command.TooltipEventCommand
import com.tortadex.android.components.event.command.TrackEventCommand
import com.tortadex.android.components.event.command.TrySyncPendingDataOfflineModuleEventCommand
import com.tortadex.android.components.event.command.ValidateComponentsStepEventCommand
import com.tortadex.delta_components.model.event.step.AppRaterEvent
import com.tortadex.delta_components.model.event.step.CallEvent
import com.tortadex.delta_components.model.event.step.ChangeHeaderVisibilityEvent
import com.tortadex.delta_components.model.event.step.CheckNetworkEvent
import com.tortadex.delta_components.model.event.step.CloseScreenEvent
import com.tortadex.delta_components.model.event.step.ConnectionLostBifurcationEvent
import com.tortadex.delta_components.model.event.step.DeepLinkEvent
import com.tortadex.delta_components.model.event.step.DisableBottomNavEvent
import com.tortadex.delta_components.model.event.step.DismissModalEvent
import com.tortadex.delta_components.model.event.step.DispatcherEvent
import com.tortadex.delta_components.model.event.step.EnableBottomNavEvent
import com.tortadex.delta_components.model.event.step.EphemeralMessageEvent
import com.tortadex.delta_components.model.event.step.ErrorComponentEvent
import com.tortadex.delta_components.model.event.step.ExtraBifurcationEvent
import com.tortadex.delta_components.model.event.step.LoadOfflineModuleEvent
import com.tortadex.delta_components.model.event.step.OneTimeBifurcationEvent
import com.tortadex.delta_components.model.event.step.OutputBifurcationEvent
import com.tortadex.delta_components.model.event.step.RefreshScreenEvent
import com.tortadex.delta_components.model.event.step.RegisterNetworkEvents
import com.tortadex.delta_components.model.event.step.RequestEvent
import com.tortadex.delta_components.model.event.step.ShareTextEvent
import com.tortadex.delta_components.model.event.step.ShowModalEvent
import com.tortadex.delta_components.model.event.step.ShowTooltipEvent
import com.tortadex.delta_components.model.event.step.SnackbarEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.TimerEvent
import com.tortadex.delta_components.model.event.step.TrackEvent
import com.tortadex.delta_components.model.event.step.TrySyncPendingDataOfflineModuleEvent
import com.tortadex.delta_components.model.event.step.ValidateComponents

/**
 * Keeps no locking around its map and list, so both are changed directly by whichever thread calls
 * the mutating methods.
 */
class StepEventRepositoryImpl : StepEventRepository {

    /**
     * Holds the live command instances. Adding an instance through the methods below first removes
     * an earlier instance of exactly the same class, so the new one is the one the lookup finds.
     */
    private var _stepEventCommands: MutableList<StepEventCommand> = mutableListOf()

    /**
     * Keys are compared by exact Class, so a subclass of a registered event type does not match
     * its parent's entry and falls through to the fallback handler.
     */
    private val defaultStepEvents: MutableMap<Class<out StepEvent>, Class<out StepEventCommand>> =
        getDefaultStepEvents()


    // Runs the registered command for the event, or hands it to the custom handler if none is registered
    private fun executeEvent(
        stepEvent: StepEvent,
        extras: Map<String, Any?>?,
        function: (StepEvent, Map<String, Any?>?) -> Unit
    ) {
        // Yields null for an event type with no entry. The search below then compares every
        // instance's class against null, finds nothing, and the event goes to the fallback.
        val stepEventCommand = defaultStepEvents[stepEvent::class.java]
        // Uses javaClass equality, not instanceof, so an instance of a subclass of the mapped
        // command class is not selected.
        val stepEventCommands =
            _stepEventCommands.firstOrNull { it.javaClass == stepEventCommand }

        // The fallback runs only when no instance was found. Because execute returns Unit, the
        // elvis never fires after a command has run.
        stepEventCommands?.execute(stepEvent, extras) ?: function.invoke(stepEvent, extras)
    }

    /**
     * Builds a new map for each repository, so changes made through addCustomEvent or
     * replaceStepEventCommand don't leak into other instances. It holds 28 event-to-command class
     * pairs and no instances.
     */
    private fun getDefaultStepEvents(): MutableMap<Class<out StepEvent>, Class<out StepEventCommand>> {
        return mutableMapOf(
            TrackEvent::class.java to TrackEventCommand::class.java,
            ShowModalEvent::class.java to ShowModalStepEventCommand::class.java,
            DismissModalEvent::class.java to DismissModalStepEventCommand::class.java,
            DeepLinkEvent::class.java to DeepLinkStepEventCommand::class.java,
            CloseScreenEvent::class.java to CloseScreenStepEventCommand::class.java,
            ValidateComponents::class.java to ValidateComponentsStepEventCommand::class.java,
            SnackbarEvent::class.java to SnackbarStepEventCommand::class.java,
            RefreshScreenEvent::class.java to RefreshScreenStepEventCommand::class.java,
            CallEvent::class.java to CallStepEventCommand::class.java,
            TimerEvent::class.java to TimerStepEventCommand::class.java,
            EphemeralMessageEvent::class.java to EphemeralMessageEventCommand::class.java,
            RequestEvent::class.java to RequestOutEventCommand::class.java,
            ShowTooltipEvent::class.java to TooltipEventCommand::class.java,
            ExtraBifurcationEvent::class.java to ExtraBifurcationStepEventCommand::class.java,
            OneTimeBifurcationEvent::class.java to OneTimeBifurcationStepEventCommand::class.java,
            OutputBifurcationEvent::class.java to OutputBifurcationEventCommand::class.java,
            RegisterNetworkEvents::class.java to RegisterNetworkEventCommand::class.java,
            CheckNetworkEvent::class.java to CheckNetworkEventCommand::class.java,
            ConnectionLostBifurcationEvent::class.java to ConnectionLostBifurcationEventCommand::class.java,
            ErrorComponentEvent::class.java to ErrorComponentStepEventCommand::class.java,
            ChangeHeaderVisibilityEvent::class.java to ChangeHeaderVisibilityCommand::class.java,
            DispatcherEvent::class.java to DispatcherEventCommand::class.java,
            EnableBottomNavEvent::class.java to EnableBottomNavEventCommand::class.java,
            DisableBottomNavEvent::class.java to DisableBottomNavEventCommand::class.java,
            LoadOfflineModuleEvent::class.java to LoadOfflineModuleEventCommand::class.java,
            TrySyncPendingDataOfflineModuleEvent::class.java to TrySyncPendingDataOfflineModuleEventCommand::class.java,
            AppRaterEvent::class.java to AppRaterEventCommand::class.java,
            ShareTextEvent::class.java to ShareTextEventCommand::class.java,
        )
    }

    /**
     * Each key ends up mapped to the class of its supplied command, and that command becomes the
     * stored instance for its class.
     */
    override fun addCustomEvent(customStepEvents: Map<out Class<out StepEvent>, StepEventCommand>): StepEventRepository {
        customStepEvents.keys.forEach {
            // The key comes from the map's own key set, so this lookup finds its entry.
            val stepEventCommand = customStepEvents[it]!!
            defaultStepEvents.putIfAbsent(it, stepEventCommand::class.java)
            // Overwrites the mapping for the key whether or not putIfAbsent stored it, and swaps
            // in the new instance.
            replaceStepEventCommand(it, stepEventCommand)
        }

        return this
    }

    override fun executeEvents(
        executeCustomEvent: (StepEvent, Map<String, Any?>?) -> Unit,
        stepEvents: List<StepEvent>,
        extras: Map<String, Any?>?
    ) {
        // Runs events in list order, all with the same extras. An exception thrown by a command
        // propagates and the remaining events do not run.
        stepEvents.forEach {
            executeEvent(it, extras, executeCustomEvent)
        }
    }

    override val stepEvents: MutableList<Class<out StepEvent>>
        get() {
            // Returns a copy of the registered event classes, so editing the returned list does
            // not change the mapping.
            return defaultStepEvents.keys.toMutableList()
        }

    /**
     * Removes the first stored instance sharing each incoming command's class, then appends the
     * whole incoming list. Example: with A1 and B1 stored, loading A2 and C1 leaves B1, A2, C1.
     */
    override fun loadDefaultEvents(defaultStepEventCommands: List<StepEventCommand>) {
        defaultStepEventCommands.forEach { stepEventCommand ->
            val stepEventCommands =
                _stepEventCommands.firstOrNull {
                    it.javaClass == stepEventCommand.javaClass
                }
            stepEventCommands?.let {
                _stepEventCommands.remove(it)
            }
        }
        // Appended in the given order. If the argument holds two instances of one class, both are
        // stored, and the first is the one the lookup returns.
        _stepEventCommands.addAll(defaultStepEventCommands)
    }

    override fun replaceStepEventCommand(
        key: Class<out StepEvent>,
        stepEventCommand: StepEventCommand
    ): StepEventRepository {
        // Replaces any existing mapping for this key.
        defaultStepEvents[key] = stepEventCommand::class.java

        // Only an instance of the same class as the new command is removed. An instance of a
        // different class that this key used before stays in the list.
        _stepEventCommands.firstOrNull { stepEventCommand.javaClass == it.javaClass }
            ?.let {
                _stepEventCommands.remove(it)
            }
        _stepEventCommands.add(stepEventCommand)
        return this
    }
}
