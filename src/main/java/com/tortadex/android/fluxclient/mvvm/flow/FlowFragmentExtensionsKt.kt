package com.tortadex.android.fluxclient.mvvm.flow

import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.components.event.StepEventRepositoryImpl
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.container.ConstraintContainer
import com.tortadex.android.fluxclient.configuration.FluxClientConfig
import com.tortadex.android.fluxclient.entities.event.ConnectionEvent
import com.tortadex.android.fluxclient.entities.event.FluxService
import com.tortadex.android.fluxclient.entities.event.SaveAndSyncOfflineFlowDataEvent
import com.tortadex.android.fluxclient.entities.event.UserLocationCheckerEvent
import com.tortadex.android.fluxclient.entities.event.ValidateComponentOutputWithAttemptsEvent
import com.tortadex.android.fluxclient.event.command.ConnectionFluxEventCommand
import com.tortadex.android.fluxclient.event.command.SaveAndSyncOfflineFlowDataEventCommand
import com.tortadex.android.fluxclient.event.command.UserLocationCheckerStepEventCommand
import com.tortadex.android.fluxclient.event.command.ValidateComponentOutputWithAttemptsEventCommand
import com.tortadex.android.golf.core.ViewStepAction
import com.tortadex.android.golf.core.ViewStepBase
import com.tortadex.android.golf.event.GeofenceService
import com.tortadex.android.golf.event.RemoveGeofenceEvent
import com.tortadex.android.golf.event.TrackGeofenceEvent
import com.tortadex.android.golf.event.command.RemoveGeofenceStepEventCommand
import com.tortadex.android.golf.event.command.TrackGeofenceStepEventCommand

/**
 * The cast throws ClassCastException unless the configuration's data source is a FluxClientConfig.
 * The error is tagged with its module name, and the flow id is the path.
 */
internal fun FlowFragment.createRequest(
    statusCode: Int?,
    errorCode: Int?
) = ErrorContext(
    module = (configuration.dataSource as FluxClientConfig).moduleName,
    path = flowId,
    statusCode = statusCode,
    errorCode = errorCode
)

/**
 * The layout may be null. Components, events, layout helper and validators all come from the
 * configuration.
 */
internal fun FlowFragment.createComponentScreen(layout: ConstraintLayout?) =
    with(configuration) {
        ComponentRenderer2(
            componentMap = componentMap,
            componentEventManager = componentEventManager,
            componentLayoutHelper = layoutHelper,
            validatorsManager = validatorsManager,
            container = ConstraintContainer(layout)
        )
    }

/**
 * notifyLocationError is passed through unchanged and may be null.
 */
internal fun FlowFragment.createFluxService(
    notifyLocationError: ((Any?, Any?, Any?) -> Unit)?
) = FluxService(
    clearSession = ClearSessionHandler(flowScreen = this),
    clearNavigation = ClearNavigationHandler(flowScreen = this),
    notifyLocationError = notifyLocationError,
)

internal fun FlowFragment.createGeofenceService() = GeofenceService(
    track = GeofenceTrackHandler(flowScreen = this),
    remove = GeofenceRemoveHandler(flowScreen = this),
)

/**
 * Each provider comes from the module built for this application. Fragment navigation is passed as
 * is here, while the view model receives it wrapped with toProvider.
 */
internal fun FlowFragment.createStepNavigation() = FluxStepNavigation(
    flowId = flowId,
    validationsProvider = configuration.getModule(application).validations.toProvider(),
    componentEventsProvider = configuration.getModule(application).componentEvents.toProvider(),
    stepEventsProvider = configuration.getModule(application).stepEvents.toProvider(),
    fragmentNavigationProvider = configuration.getModule(application).fragmentNavigation,
)

/**
 * Each call builds a fresh StepEventManager with its own new repository.
 */
internal fun FlowFragment.createViewModel() = FlowViewModel(
    application = application,
    flowId = flowId,
    behavior = configuration.navigationBehavior,
    stepEventManager = StepEventManager(
        classes = configuration.eventClasses,
        repository = StepEventRepositoryImpl(),
    ),
    stepNavigation = stepNavigation,
    navigationProvider = configuration.getModule(application).fragmentNavigation.toProvider(),
    listTypesProvider = configuration.getModule(application).listTypes.toProvider(),
)

fun FlowFragment.observeStepNavigation(
    flowStepNavigation: FluxStepNavigation
) {
    // Each ui state change is handed to ObserverDispatcher for this screen, under the lifecycle of
    // a FlowLifecycleOwner built from it.
    flowStepNavigation.uiState.observe(
        FlowLifecycleOwner(flowScreen = this),
        ObserverDispatcher(flowScreen = this),
    )
}

// Outputs of the rendered components, merged with the outputs of the modal dialog.
fun FlowFragment.collectOutputs(): Map<String, Any?> = componentRenderer()
    ?.collectOutputs()
    .orEmpty()
    .toMutableMap()
    .apply {
        // The modal outputs are added last, so on a shared key the dialog value wins. For example,
        // a renderer with {a=1} and a dialog with {a=2} give {a=2}. With no renderer, only the
        // dialog outputs remain.
        putAll(modalDialog().collectOutputs(requireFragmentManager()))
    }


internal fun FlowFragment.getFluxEventCommands(
    viewStepBase: ViewStepBase,
    viewStepAction: ViewStepAction,
    onSuccess: ((params: Map<String, Any?>?) -> Unit)?,
    onErrorAndroid: ((Any?, Any?, Any?) -> Unit)?
): Map<Class<*>, Any> {

    // New service instances are created on every call, so commands from separate calls share no
    // handlers.
    val events = createFluxService(onErrorAndroid)

    val geofenceService = createGeofenceService()

    // Keyed by event class, each listed event type maps to exactly one command.
    return mapOf(
        ConnectionEvent::class.java to ConnectionFluxEventCommand(
            loginGoToStep = events.loginGoToStep,
            loadRemoteData = ConnectionHandler(flowScreen = this),
        ),
        TrackGeofenceEvent::class.java to TrackGeofenceStepEventCommand(
            geofenceTrack = geofenceService.track,
        ),
        RemoveGeofenceEvent::class.java to RemoveGeofenceStepEventCommand(
            geofenceRemove = geofenceService.remove,
        ),
        UserLocationCheckerEvent::class.java to UserLocationCheckerStepEventCommand(
            flowId = flowId,
            activity = viewStepBase.application,
            onAction = OnActionHandler(onAction = viewStepAction),
            onSuccess = onSuccess,
            onSuccessLocation = UserLocationHandler(flowScreen = this),
            onErrorAndroid = UserLocationErrorHandler(flowScreen = this),
        ),
        SaveAndSyncOfflineFlowDataEvent::class.java to SaveAndSyncOfflineFlowDataEventCommand(
            application = application,
            readerFactory = ComponentsReader(configuration.getModule(application).components),
            onErrorApi = SyncErrorHandler(flowScreen = this),
            writerFactory = ComponentsWriter(configuration.getModule(application).components),
        ),
        ValidateComponentOutputWithAttemptsEvent::class.java to ValidateComponentOutputWithAttemptsEventCommand(
            localStorage = localStorage(),
            onErrorApi = ValidationHandler(flowScreen = this),
            onBlockAction = ValidationActionHandler(onAction = viewStepAction)
        )
    )
}
