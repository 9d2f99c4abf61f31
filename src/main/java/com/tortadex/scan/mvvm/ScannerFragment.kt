/*
 * Runs the scanning step of a flow around a bottom-sheet list of scanned values. bindModel turns
 * the step's list component into typed data and binds listShipments before the base class shows
 * the step. The event commands registered in getFluxEventCommands write to ScanModule storage and
 * then update the same list adapter, so storage and the rows on screen change together. onCreate
 * registers the camera permission launcher that the permission command later calls. Stored values
 * are also returned as the "scanner_output" output, and the back press collapses an expanded sheet
 * before it leaves the step.
 */
package com.tortadex.scan.mvvm

import com.tortadex.android.components.model.component.Component
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.android.components.event.command.StepEventCommand
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.extension.openAppSettings
import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.fluxclient.mvvm.flow.FluxStepNavigation
import com.tortadex.android.fluxclient.mvvm.flow.collectOutputs
import com.tortadex.android.golf.core.GolfActivityHost
import com.tortadex.android.golf.core.GolfEventSink
import com.tortadex.android.golf.core.ViewConfiguration2
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.mvvm.dispatchComponentAction
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.quanerex.android.commons.serialization.SerializationManager
import com.tortadex.driver.R
import com.tortadex.scan.ScanModule
import com.tortadex.scan.command.DeleteScanValueEventCommand
import com.tortadex.scan.command.OpenAppConfigEventCommand
import com.tortadex.scan.command.RefreshBottomSheetEventCommand
import com.tortadex.scan.command.RequestPermissionsEventCommand
import com.tortadex.scan.command.ScanCountBifurcationEventCommand
import com.tortadex.scan.command.TrySaveScanValueEventCommand
import com.tortadex.scan.model.ScannedListComponentData
import com.tortadex.scan.model.event.DeleteScanValueEvent
import com.tortadex.scan.model.event.OpenAppConfigEvent
import com.tortadex.scan.model.event.RefreshBottomSheetEvent
import com.tortadex.scan.model.event.RequestPermissionsEvent
import com.tortadex.scan.model.event.ScanCountBifurcationEvent
import com.tortadex.scan.model.event.TrySaveScanValueEvent
import com.tortadex.scan.navigation.ScanFluxFlowNavigation
import com.tortadex.scan.ui.ScannedListComponentLayout

class ScannerFragment : ScanFlowFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate. getFluxEventCommands reads it through the bound reference
     * permissionLauncher::launch, so it throws if the commands are built before onCreate.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Built on the first getFlowState call, which needs the module configuration and application
     * to be available by then.
     */
    private val stepNavigation: ScanFluxFlowNavigation by lazy {
        createStepNavigation()
    }

    override fun getFlowState(): FluxStepNavigation = stepNavigation

    /**
     * Uses requireView, so the first access must happen after the view exists, or it throws
     * IllegalStateException.
     */
    val listShipments: ScannedListComponentLayout by lazy {
        requireView().findViewById<ScannedListComponentLayout>(R.id.flex_scanner_list_view)
    }

    /**
     * The state must be a GolfScreenState or the cast fails. When no component has uiType
     * "scanned_bottom_list_component", the list is not bound and the base class still runs.
     */
    override fun bindModel(screenState: ActionState) {
        (screenState.state as GolfScreenState).components
            .filterIsInstance<Component>()
            .firstOrNull { it.uiType == "scanned_bottom_list_component" }
            ?.let { component ->
                val data = SerializationManager.getInstance().fromJson(
                    SerializationManager.getInstance().toJson(component.data as Map<String, Any>),
                    object : TypeToken<ScannedListComponentData>() {}.type
                ) as ScannedListComponentData

                listShipments.bind(
                    id = component.id,
                    data = data,
                    // The list's row events reach the view model as this screen's component events.
                    triggerListener = ActionTrigger { trigger -> eventPostedByComponent(trigger) }
                )
            }
        // The list is bound first: showing the step (SHOW_STEP) may refresh it from storage.
        super.bindModel(screenState)

        // Checked after the step is shown. A missing CAMERA grant sends DENY_PERMISSION to the
        // view model, and a granted one sends nothing.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            viewModel.onCommand("DENY_PERMISSION")
        }
    }

    override fun createViewConfiguration(): ViewConfiguration2 {
        return ViewConfiguration2(
            R.layout.flex_scan_scanner_step_fragment,
            R.id.flex_scan_parent_container,
            R.id.flex_scan_content_stub,
            R.id.flex_scan_header_layout
        )
    }

    override fun getFluxEventCommands(
        viewStepBase: GolfActivityHost,
        viewStepAction: GolfEventSink,
        function: (ActionEventsForStep) -> Unit,
        onEvent: (String, Boolean, Map<String, String>) -> Unit
    ): MutableMap<Class<out StepEvent>, StepEventCommand> {
        // Starts from the base class commands. putAll below replaces any entry the base already
        // maps to the same event class.
        val commands = super.getFluxEventCommands(
            viewStepBase, viewStepAction, function, onEvent
        )

        // This storage instance is used only by the save command. The other commands fetch their
        // own through ScanModule.getStorage.
        val scannerStorage = ScanModule.getStorage(requireActivity().application)

        return commands.apply {
            // Each entry links one event class to the command that handles it, and the lambdas
            // passed in apply the command's result to listShipments.
            putAll(
                mapOf(
                    RequestPermissionsEvent::class.java to RequestPermissionsEventCommand(
                        permissionLauncher::launch
                    ),
                    OpenAppConfigEvent::class.java to OpenAppConfigEventCommand {
                        // Opens this app's system settings page, usually so the user can grant a
                        // permission that was denied.
                        requireActivity().openAppSettings()
                    },
                    TrySaveScanValueEvent::class.java to TrySaveScanValueEventCommand(
                        kvsManager = scannerStorage,
                        stepEventPosted = viewModel::stepEventPosted,
                        addItem = { value ->

                            val toAdd = listShipments.buildParagraphRows(
                                rows = listOf(value),
                                paragraphRow = listShipments.data?.dynamicItemData
                            )
                            listShipments.adapter.addItems(toAdd)

                            listShipments.showSuccessState(value)
                            listShipments.updateVisibility()
                        }
                    ),
                    RefreshBottomSheetEvent::class.java to RefreshBottomSheetEventCommand(
                        kvsManager = ScanModule.getStorage(requireActivity().application)
                    ) { values ->

                        val newRowItems = listShipments.buildParagraphRows(
                            rows = values,
                            paragraphRow = listShipments.data?.dynamicItemData
                        )

                        // The old rows are cleared first so a refresh replaces the list instead of
                        // adding to it. For example, with 3 rows on screen and stored values [a,
                        // b], the result is 2 rows and not 5.
                        listShipments.adapter.originalItems.clear()
                        listShipments.adapter.addItems(newRowItems)
                        listShipments.updateCountHeader()
                        listShipments.updateVisibility()
                    },
                    DeleteScanValueEvent::class.java to DeleteScanValueEventCommand(
                        kvsManager = ScanModule.getStorage(requireActivity().application),
                        stepEventPosted = viewModel::stepEventPosted
                    ) { key ->
                        listShipments.adapter.removeItem(key).also { removed ->
                            if (removed) {
                                // Runs only when removeItem reports that a row with this key was
                                // removed, so a missing key leaves the header and sheet unchanged.
                                listShipments.updateCountHeader()
                                if (listShipments.adapter.itemCount < 1) {
                                    // When the last row is removed, the itemCount drops to 0 and
                                    // the sheet's expanded state is toggled.
                                    listShipments.toggleExpanded()
                                }
                                listShipments.updateVisibility()
                            }
                        }
                    },
                    ScanCountBifurcationEvent::class.java to ScanCountBifurcationEventCommand(
                        kvsManager = ScanModule.getStorage(requireActivity().application),
                        onEventPosted = { source, eventId, stepData ->
                            // A bifurcation without a next event posts nothing.
                            if (eventId != null) viewModel.postEvent(source, eventId, stepData)
                        }
                    )
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX only allows registration before the fragment is started, so it happens here in
        // onCreate.
        permissionLauncher = registerForActivityResult(
            RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                // A denial sends REQUEST_PERMISSION to the view model. A grant needs no command
                // here.
                viewModel.onCommand("REQUEST_PERMISSION")
            }
        }
    }

    /**
     * Adds the stored "scanned_list" values to the other component outputs, and its entry wins
     * over any "scanner_output" already collected.
     */
    override fun getAllComponentOutputs(): Map<String, String> {
        return collectOutputs().toMutableMap().apply {
            // The value is the values collection's toString. For example, {k1: "A1", k2: "B2"}
            // gives "[A1, B2]", and a missing map gives "[]".
            val mlComponentId = "scanner_output"
            val elements = ScanModule.getStorage(requireActivity().application).readValue(
                "scanned_list",
                Map::class.java,
                object : TypeToken<Map<String, String>>() {}.type
            ) as Map<String, String>?

            put(mlComponentId, (elements ?: emptyMap()).values.toString())
        }
    }

    override fun handleBackPressed() {
        // An expanded sheet takes the back press and is collapsed. Otherwise the base class
        // handles the back navigation.
        if (listShipments.bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            listShipments.toggleExpanded()
        } else {
            super.handleBackPressed()
        }
    }

    /**
     * Passes the storage and flow id, along with step, output and next-step lookups from the
     * configured module, to the navigation.
     */
    override fun createStepNavigation(): ScanFluxFlowNavigation {
        val scannerStorage = ScanModule.getStorage(application)

        val flowEventPlayer = configuration.getModule(application)

        return ScanFluxFlowNavigation(
            scannerStorage,
            getFlowId(),
            flowEventPlayer.flowStepUseCase::getStep,
            flowEventPlayer.outputUseCase::saveOutputs,
            flowEventPlayer.flowUseCase::getNextStepWithConnection,
            flowEventPlayer.workflow
        )
    }

    override fun handleComponentAction(action: ActionEventsForComponents) {
        // The generic dispatch always runs first. The lines below only add list-specific handling.
        dispatchComponentAction(action)
        val component = listShipments.data
        // The action's eventId is looked up in the list's observedEvents. When the list has no
        // data or does not observe the event, nothing more happens.
        val observedEvents = component?.observedEvents?.get(action.eventId) as Map<String, Any>?
        observedEvents?.let { eventData ->
            val componentEvent: ComponentEvent? =
                configuration.componentEventManager.getComponentEvent(eventData)
            componentEvent?.let {
                // The resolved event is passed to the list together with the action's extra, and
                // the list itself is the source.
                this.listShipments.onEventPosted(listShipments, it, action.extra)
            }
        }
    }

}
