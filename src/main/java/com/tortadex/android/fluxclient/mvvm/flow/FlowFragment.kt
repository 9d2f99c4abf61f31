/*
 * Shows one step of a flow as a navigation destination. onViewCreated reads the step id from the
 * "EXTRA_STEP_ID" argument, builds the component screen, starts observing the step navigation and
 * asks the view model to load the step. The view model and the storages, modal manager and step
 * navigation are all created lazily on first use. setupViewModel hands the view model a map from
 * step event classes to commands, whose callbacks report back into the same view model. render
 * turns a step the view model wants shown into a navigate call, first trimming the back stack if
 * the step asks for it. A back callback registered on each resume either posts the step's
 * BACK_PRESSED_EVENT or falls back to handleBackPressed.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.components.model.event.ClearModuleNavigation
import com.tortadex.android.fluxclient.configuration.findNavOption
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.fluxclient.entities.event.ConnectionEvent
import com.tortadex.android.fluxclient.entities.event.FluxService
import com.tortadex.android.fluxclient.entities.event.SaveAndSyncOfflineFlowDataEvent
import com.tortadex.android.fluxclient.entities.event.UserLocationCheckerEvent
import com.tortadex.android.fluxclient.entities.event.ValidateComponentOutputWithAttemptsEvent
import com.tortadex.android.fluxclient.event.command.ConnectionFluxEventCommand
import com.tortadex.android.fluxclient.event.command.SaveAndSyncOfflineFlowDataEventCommand
import com.tortadex.android.fluxclient.event.command.UserLocationCheckerStepEventCommand
import com.tortadex.android.fluxclient.event.command.ValidateComponentOutputWithAttemptsEventCommand
import com.tortadex.android.golf.core.GolfActivityHost
import com.tortadex.android.golf.core.GolfEventSink
import com.tortadex.android.golf.event.GeofenceService
import com.tortadex.android.golf.event.RemoveGeofenceEvent
import com.tortadex.android.golf.event.TrackGeofenceEvent
import com.tortadex.android.golf.event.command.RemoveGeofenceStepEventCommand
import com.tortadex.android.golf.event.command.TrackGeofenceStepEventCommand
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.android.golf.mvvm.handleStepEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.tortadex.android.charlie_toolkit.extension.ViewModelCreatorFactory
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.charlie_toolkit.ui.helper.ViewHelpers
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.fluxclient.entities.step.FluxStepDataProtocol
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.mvvm.GolfFragment
import com.tortadex.delta_components.model.event.step.FocusOnComponentEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarHandler
import de.greenrobot.event.EventBus
import kotlin.LazyThreadSafetyMode

abstract class FlowFragment : GolfFragment<GolfScreenState>(), FlowView {

    /**
     * Null when the fragment has no arguments; handleBackPressed checks for == true, so null
     * behaves like false.
     */
    private val isCheckpoint: Lazy<Boolean?> = lazy {
        arguments?.getBoolean("is_checkpoint", false)
    }

    /**
     * Set in onViewCreated; getFlowId, popBackStackToStep and the back callback read it and throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var stepId: String
    private var container: ViewGroup? = null
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Scoped to this fragment's ViewModelStore, so createViewModel runs only when no FlowViewModel
     * is stored yet, and a stored one is reused. NONE means no locking, so it must be first read
     * on one thread.
     */
    private val flowViewModel: FlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelCreatorFactory { createViewModel() }
        ).get(FlowViewModel::class.java)
    }

    override fun getViewModel(): FlowViewModel = flowViewModel

    /**
     * Built once per fragment instance; getFlowState and observeStepNavigation in onViewCreated
     * share this same object.
     */
    private val stepNavigation: FluxStepNavigation by lazy { createStepNavigation() }

    override fun getFlowState(): FluxStepNavigation = stepNavigation

    override fun getFlowId(): String = stepId

    /**
     * Assigned in onViewCreated and cleared in onDestroyView, so it is null whenever the fragment
     * has no view.
     */
    var componentRoot: ComponentRenderer2? = null

    override fun getModalController(): ComponentRenderer2? = componentRoot

    override fun getContainer(): ViewGroup? = container

    override fun setContentContainer(container: ViewGroup?) {
        this.container = container
    }

    /**
     * Needs an attached activity on first read, since requireActivity throws otherwise.
     */
    private val modalManager: ModalStateManager by lazy {
        with(configuration) {
            val application = requireActivity().application
            getModule(application).createComponentFlow(
                componentMap,
                layoutHelper,
                componentEventManager,
                validatorsManager
            )
        }
    }

    override fun getModalDialog(): ModalStateManager = modalManager

    /**
     * Exposed through getLocalStorage, while installationKvsManager below is exposed through
     * getStorage.
     */
    private val sessionKvsManager: KeyValueStorage by lazy {
        with(configuration) {
            val application = requireActivity().application
            getModule(application).sessionStorage
        }
    }

    private val installationKvsManager: KeyValueStorage by lazy {
        with(configuration) {
            val application = requireActivity().application
            getModule(application).installationStorage
        }
    }

    override fun getLocalStorage(): KeyValueStorage = sessionKvsManager

    override fun getStorage(): KeyValueStorage = installationKvsManager

    override fun getAction(statusCode: Int?, errorCode: Int?): ErrorContext = createRequest(statusCode, errorCode)

    /**
     * The flow's parameters are the fragment's arguments.
     */
    override fun getFlowParams(): Map<String, Any?> =
        arguments?.let { args -> args.keySet().associateWith { key -> args.get(key) } }.orEmpty()

    override fun createEvent(eventBuilder: @JvmSuppressWildcards (String, Boolean, Map<String, String>) -> Unit): FluxService =
        createFluxService(eventBuilder)

    override fun getGeofenceService(): GeofenceService = createGeofenceService()

    /**
     * The step this fragment shows; a flow with its own navigation overrides this.
     */
    open fun createStepNavigation(): FluxStepNavigation = createFluxStepNavigation()

    /**
     * Outputs of the rendered components and of the active modal dialog.
     */
    open fun getAllComponentOutputs(): Map<String, String> = collectOutputs()

    /**
     * The event binding is the flux event commands; a flow adds its own by overriding either.
     */
    open fun createEventBinding(
        viewStepBase: GolfActivityHost,
        viewStepAction: GolfEventSink,
        onSuccess: (ActionEventsForStep) -> Unit,
        goToStep: (String, Boolean, Map<String, String>) -> Unit
    ): MutableMap<Class<out StepEvent>, StepEventCommand> =
        getFluxEventCommands(viewStepBase, viewStepAction, onSuccess, goToStep)

    /**
     * Keyed by event class, each listed event type maps to exactly one command. New service
     * instances are created on every call, so commands from separate calls share no handlers.
     */
    open fun getFluxEventCommands(
        viewStepBase: GolfActivityHost,
        viewStepAction: GolfEventSink,
        onSuccess: (ActionEventsForStep) -> Unit,
        goToStep: (String, Boolean, Map<String, String>) -> Unit
    ): MutableMap<Class<out StepEvent>, StepEventCommand> {
        // One module and one geofence service per call; track and remove come from the same
        // service, so both geofence commands in this map work on it.
        val module = configuration.getModule(application)
        val geofenceService = createGeofenceService()
        // Returned as a mutable map, so an override of either open method can add or replace
        // entries before setupViewModel hands them to the view model.
        return mutableMapOf(
            ConnectionEvent::class.java to ConnectionFluxEventCommand(
                goToStep,
                FlowScreenGetFluxEventCommands1(this),
            ),
            TrackGeofenceEvent::class.java to TrackGeofenceStepEventCommand(geofenceService.track),
            RemoveGeofenceEvent::class.java to RemoveGeofenceStepEventCommand(geofenceService.remove),
            UserLocationCheckerEvent::class.java to UserLocationCheckerStepEventCommand(
                flowId,
                viewStepBase.application,
                FlowScreenGetFluxEventCommands2(viewStepAction),
                onSuccess,
                FlowScreenGetFluxEventCommands3(this),
                FlowScreenGetFluxEventCommands4(this),
            ),
            SaveAndSyncOfflineFlowDataEvent::class.java to SaveAndSyncOfflineFlowDataEventCommand(
                application,
                FlowScreenGetFluxEventCommands5(module.outputRepository),
                FlowScreenGetFluxEventCommands7(this),
                FlowScreenGetFluxEventCommands6(module.outputRepository),
            ),
            ValidateComponentOutputWithAttemptsEvent::class.java to ValidateComponentOutputWithAttemptsEventCommand(
                localStorage,
                FlowScreenGetFluxEventCommands8(this),
                FlowScreenGetFluxEventCommands9(viewStepAction),
            )
        )
    }

    /**
     * The base setup runs first, then this fragment acts as both host and sink, and the view
     * model's postActionEvents and goToStep are the callbacks through which commands feed results
     * back.
     */
    override fun setupViewModel() {
        super.setupViewModel()

        viewModel.addCustomEventDecorators(
            createEventBinding(
                viewStepBase = this,
                viewStepAction = this,
                onSuccess = viewModel::postActionEvents,
                goToStep = viewModel::goToStep
            )
        )
    }

    override fun clearNavigation(intent: Intent?) {
        // A null current step id becomes "" here. The extra popBackStack afterwards also removes
        // the entry that popBackStackToStep left on top.
        popBackStackToStep(flowState.workFlowManager.currentStepId ?: "", navOptionsBuilder = NavOptions.Builder())
        findNavController().popBackStack()
    }

    override fun clearSession() {
        with(configuration) {
            clearGeofencesAndSession(requireActivity().application)
        }
    }

    // Pops entries until the target step is on top, then sets the current destination to be popped inclusively.
    fun popBackStackToStep(targetStepId: String, navOptionsBuilder: NavOptions.Builder): NavOptions.Builder {
        // When this fragment already is the target step, nothing is popped and only popUpTo on the
        // current destination is set, so the next navigate replaces this step.
        if (stepId != targetStepId) {
            while (true) {
                val previousStepId = findNavController().previousBackStackEntry
                    ?.arguments?.getString("EXTRA_STEP_ID")
                // The popBackStack in the condition runs only when the previous entry is not the
                // target, popping one entry per pass. Example: stack A,B,C with C shown and target
                // A: previous B, pop to A,B; previous A, pop to A, break.
                if (previousStepId == targetStepId || !findNavController().popBackStack()) {
                    findNavController().popBackStack()
                    break
                }
            }
        }
        // Throws if the controller has no current destination; in render that lands in the catch
        // block.
        navOptionsBuilder.setPopUpTo(findNavController().currentDestination!!.id, true)
        return navOptionsBuilder
    }

    protected open fun handleBackPressed(): Unit = with(flowState.workFlowManager) {
        // The last history entry is dropped before any navigation, whichever branch follows.
        if (stepHistory.isNotEmpty()) {
            stepHistory.removeLast()
        }
        if (isCheckpoint.value == true) {
            Log2.log("FlowFragment onBackPressed")
            // FlowFragmentNavContainingActivity finishes on this event while it is registered on
            // the bus, i.e. while resumed.
            EventBus.getDefault().post(ClearModuleNavigation())
        } else {
            val poppedBackStack = findNavController().popBackStack()
            // False means nothing was left to pop, so the whole activity is closed.
            if (!poppedBackStack) {
                Log2.log("FlowFragment onBackPressed")
                requireActivity().finish()
            }
        }
    }

    override fun render(action: ActionShowStep) {
        try {

            // id and singleTop below come from the found navigation option; when no option
            // matches, the method returns without navigating.
            with(configuration.navigationBehavior.findNavOption(action.uiType)) {
                // A uiType the data source does not list goes to its default navigation.
                if (this == null) return
                val navOptions = NavOptions.Builder()

                // An empty firstStepFlow skips the trim, so the new step is pushed on top of the
                // current stack.
                if (action.screenBehaviour == FluxStepDataProtocol.Navigation.CLEAR_BACK_STACK && action.firstStepFlow.isNotEmpty()) {

                    popBackStackToStep(action.firstStepFlow, navOptions)
                }

                if (action.screenBehaviour == FluxStepDataProtocol.Navigation.REMOVE_FROM_BACK_STACK) {
                    // The current destination is popped inclusively, so the new step replaces this
                    // one in the back stack.
                    navOptions.setPopUpTo(findNavController().currentDestination!!.id, true)
                    if (stepId == action.firstStepFlow) {
                        // When the first step of the flow is being replaced, the new step becomes
                        // the current step in the work flow manager.
                        viewModel.stepNavigation.workFlowManager.currentStepId = action.stepId
                    }
                }
                // Single top is used when either the navigation option or the step requests it.
                navOptions.setLaunchSingleTop(singleTop || action.singleTop)
                navOptions.setEnterAnim(R.anim.nav_default_enter_anim)
                navOptions.setExitAnim(R.anim.nav_default_exit_anim)
                navOptions.setPopEnterAnim(R.anim.nav_default_enter_anim)
                navOptions.setPopExitAnim(R.anim.nav_default_exit_anim)

                // The step id goes into the same "EXTRA_STEP_ID" argument that onViewCreated and
                // popBackStackToStep read.
                findNavController().navigate(
                    id,
                    bundleOf(
                        "EXTRA_STEP_ID" to action.stepId
                    ),
                    navOptions.build()
                )
            }
        } catch (throwable: Throwable) {
            Log2.logError("FlowFragment")
            CrashReporter.trackException(
                TrackableException(
                    "It seems that the navigation to ${action.uiType}",
                    throwable
                )
            )

            // getAction(null, null) goes through createRequest and supplies the module error code
            // shown in the snackbar.
            ErrorSnackbarHandler.show(
                container!!.context,
                container!!,
                ViewHelpers,
                getAction(null, null).getModuleErrorCode()
            )
        }

    }

    override fun onDestroyView() {
        // The view references are dropped because the fragment instance can outlive its view, for
        // example while it sits on the back stack.
        super.onDestroyView()
        componentRoot = null
        container = null
        header = null
    }

    override fun onResume() {
        super.onResume()

        // Registered with this fragment as owner, so the dispatcher calls it only while the
        // fragment is at least started. It replaces the one from the previous resume and is removed
        // when the fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                // Returns without consuming anything when the fragment is not resumed.
                if (!isResumed) {
                    return // Ignore if in background
                }
                // The current step's observerEvents decide: a non-empty value under
                // "BACK_PRESSED_EVENT" lets the view model handle the press for this step id, and
                // otherwise the default back handling runs.
                val navigation = viewModel.stepNavigation
                val map = navigation.getStepData(
                    navigation.currentStep
                )?.observerEvents
                val event = map?.get("BACK_PRESSED_EVENT")

                if (!event.isNullOrEmpty()) {
                    viewModel.postEvent(stepId, "BACK_PRESSED_EVENT")
                } else {
                    handleBackPressed()
                }
            }
        }

        backCallback?.remove()
        backCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws NullPointerException when the argument or the whole bundle is missing.
        // Only an empty id reaches the error screen below.
        stepId = arguments?.getString("EXTRA_STEP_ID")!!

        if (stepId.isEmpty()) {
            ScreenHelpers.showErrorScreen(
                container!!,
                null,
                getAction(null, null).getModuleErrorCode()
            )
            CrashReporter.trackException(
                TrackableException(
                    "Step id must not be null ${javaClass.name}"
                )
            )
            // Returning here skips the screen, the observer and loadStep, so no step is ever
            // loaded for an empty id.
            return
        }

        // The screen is built and navigation observed before loadStep is called, and loadStep
        // comes last.
        componentRoot = createComponentScreen(componentsContainer)
        observeStepNavigation(flowState)
        viewModel.loadStep()
    }

    override fun refresh() {
        // A refresh is handled like a default back press: the history is trimmed and the
        // navigation stack is popped.
        handleBackPressed()
    }

    override fun navigateToStep(stepEvent: StepEvent, extra: Map<String, @JvmSuppressWildcards Any?>?) {
        // The shared step event handling always runs first. Only a FocusOnComponentEvent also
        // scrolls.
        handleStepEvent(stepEvent)
        if (stepEvent is FocusOnComponentEvent) {
            val scrollView = requireView().findViewById<NestedScrollView?>(R.id.flux_client_scroll)
            if (scrollView != null) {
                // Components are found by a view tag equal to the component id. When the scroll
                // view or the tagged view is missing, nothing scrolls.
                val viewToSnack = scrollView.findViewWithTag<View>(stepEvent.componentId)
                if (viewToSnack != null) {
                    scrollView.smoothScrollTo(0, viewToSnack.top)
                }
            }
        }
    }

    override fun removeScreenFromStack() {
        findNavController().popBackStack()
    }
}
