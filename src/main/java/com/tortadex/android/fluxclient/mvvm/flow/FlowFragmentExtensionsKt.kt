package com.tortadex.android.fluxclient.mvvm.flow

import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.components.event.StepEventRepositoryImpl
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.container.ConstraintContainer
import com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment
import com.tortadex.android.fluxclient.entities.event.FluxService
import com.tortadex.android.golf.event.GeofenceService
import com.tortadex.delta_components.model.event.step.StepEvent

/**
 * The cast throws ClassCastException unless the configuration's data source is a
 * FluxClientDataSourceFragment. The error is tagged with its module name, and the flow id is the
 * path.
 */
internal fun FlowView.createRequest(
    statusCode: Int?,
    errorCode: Int?
) = ErrorContext(
    (configuration.dataSource as FluxClientDataSourceFragment).moduleName,
    flowId,
    statusCode,
    errorCode
)

/**
 * The layout may be null. Components, events, layout helper and validators all come from the
 * configuration.
 */
internal fun FlowView.createComponentScreen(layout: ConstraintLayout?) =
    with(configuration) {
        ComponentRenderer2(
            componentMap,
            layoutHelper,
            componentEventManager,
            validatorsManager,
            ConstraintContainer(layout)
        )
    }

/**
 * goToStep is passed through unchanged.
 */
internal fun FlowView.createFluxService(
    goToStep: (String, Boolean, Map<String, String>) -> Unit
) = FluxService(
    clearSession = FlowScreenCreateFluxService1(this),
    clearNavigation = FlowScreenCreateFluxService2(this),
    goToStep = goToStep,
)

/**
 * The step a flow screen shows, moved on by the flow's use cases of this application's module.
 */
internal fun FlowView.createFluxStepNavigation(): FluxStepNavigation {
    val module = configuration.getModule(application)
    return FluxStepNavigation(
        flowId,
        FlowScreenCreateStepNavigation2(module.flowStepUseCase),
        FlowScreenCreateStepNavigation3(module.outputUseCase),
        FlowScreenCreateStepNavigation1(module.flowUseCase),
        module.workflow
    )
}

internal fun FlowView.createGeofenceService() = GeofenceService(
    track = FlowScreenCreateGeofenceService1(this),
    remove = FlowScreenCreateGeofenceService2(this),
)

/**
 * Each call builds a fresh StepEventManager with its own new repository. The use cases come from
 * the module built for this application.
 */
@Suppress("UNCHECKED_CAST")
internal fun FlowView.createViewModel(): FlowViewModel {
    val module = configuration.getModule(application)
    return FlowViewModel(
        flowId,
        StepEventManager(
            configuration.eventClasses as List<Class<out StepEvent>>,
            StepEventRepositoryImpl(),
        ),
        configuration.navigationBehavior,
        flowState,
        FlowScreenCreateViewModel1(module.workflow),
        FlowScreenCreateViewModel2(module.golfUseCaseHolder),
        application,
    )
}

fun FlowView.observeStepNavigation(
    flowStepNavigation: FluxStepNavigation
) {
    // Each ui state change is handed to ObserverDispatcher for this screen, under the lifecycle of
    // a FlowLifecycleOwner built from it.
    flowStepNavigation.uiState.observe(
        FlowLifecycleOwner(this, 0),
        ObserverDispatcher(this, 0),
    )
}

// Outputs of the rendered components, merged with the data of the active modal dialog.
fun FlowView.collectOutputs(): Map<String, String> = modalController
    ?.collectOutputs()
    .orEmpty()
    .toMutableMap()
    .apply {
        // The modal data is added last, so on a shared key the dialog value wins. For example,
        // a renderer with {a=1} and a dialog with {a=2} give {a=2}. With no renderer, only the
        // dialog data remains.
        modalDialog.getModalData(requireFragmentManager()).forEach { (key, value) ->
            put("$key", "$value")
        }
    }
