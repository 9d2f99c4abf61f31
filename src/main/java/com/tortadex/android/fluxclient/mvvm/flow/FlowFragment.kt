package com.tortadex.android.fluxclient.mvvm.flow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.s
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
     * Null when the fragment has no arguments; only an explicit true marks a checkpoint.
     */
    private val isCheckpoint: Lazy<Boolean?> = lazy {
        arguments?.getBoolean("is_checkpoint", false)
    }

    override lateinit var stepId: String
    private var container: ViewGroup? = null

    /**
     * Unsynchronized lazy, so the first access must come from a single thread.
     */
    override val viewModel: FlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelCreatorFactory { createViewModel() }
        ).get(FlowViewModel::class.java)
    }

    override val stepNavigation: FluxStepNavigation by lazy { createStepNavigation() }

    override var componentRoot: ComponentRenderer2? = null

    override fun getContainer(): ViewGroup? = container

    override fun setContentContainer(container: ViewGroup) {
        this.container = container
    }

    /**
     * requireActivity() throws if this is first read before the fragment is attached.
     */
    override val modalManager: ModalStateManager by lazy {
        with(configuration) {
            val application = requireActivity().application
            getModule(application).createComponentFlow(
                componentMap = componentMap,
                layoutHelper = layoutHelper,
                componentEventCommands = componentEventManager,
                validationCommand = validatorsManager
            )
        }
    }

    override val sessionKvsManager: KeyValueStorage by lazy {
        with(configuration) {
            val application = requireActivity().application
            getModule(application).sessionStorage
        }
    }

    override val installationKvsManager: KeyValueStorage by lazy {
        with(configuration) {
            val application = requireActivity().application
            getModule(application).installationStorage
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()

        viewModel.addCustomEventDecorators(
            createEventBinding(
                activityHost = this,
                eventSink = this,
                actionEventPost = viewModel::postEventForStep,
                sideFlow = viewModel::goToStep
            )
        )
    }

    override fun startActivityForIntent(intent: Intent?) {
        // The intent is not used: this unwinds to the flow's current step and then pops that entry
        // too.
        popBackStackToStep(stepNavigation.flowState.currentStepId ?: "", navOptionsBuilder = NavOptions.Builder())
        findNavController().popBackStack()
    }

    override fun hideProgress() {
        with(configuration) {
            clearGeofencesAndSession(requireActivity().application)
        }
    }

    // Pops entries until the target step is on top, then sets the current destination to be popped inclusively.
    fun popBackStackToStep(targetStepId: String, navOptionsBuilder: NavOptions.Builder): NavOptions.Builder {
        // Each pass pops one entry through the condition. When the entry below the top is the
        // target, the extra pop leaves the target on top and ends the loop. A false pop result
        // also ends it, so an absent target stops once nothing more can be popped.
        if (stepId != targetStepId) {
            while (true) {
                val previousStepId = findNavController().previousBackStackEntry
                    ?.arguments?.getString("EXTRA_STEP_ID")
                if (previousStepId == targetStepId || !findNavController().popBackStack()) {
                    findNavController().popBackStack()
                    break
                }
            }
        }
        // The next navigate pops the destination now on top inclusively, so the target step is
        // replaced. Throws if the controller has no current destination.
        navOptionsBuilder.setPopUpTo(findNavController().currentDestination!!.id, true)
        return navOptionsBuilder
    }

    /**
     * History is trimmed first. A checkpoint posts an event instead of popping, and when there is
     * nothing to pop the activity is finished.
     */
    protected open fun handleBackPressed(): Unit = with(stepNavigation.flowState) {
        if (stepHistory.isNotEmpty()) {
            stepHistory.removeLast()
        }
        if (isCheckpoint.value == true) {
            Log2.log("FlowFragment onBackPressed")
            EventBus.getDefault().post(io.reactivex.internal.operators.observable.b())
        } else {
            val poppedBackStack = findNavController().popBackStack()
            if (!poppedBackStack) {
                Log2.log("FlowFragment onBackPressed")
                requireActivity().finish()
            }
        }
    }

    override fun render(action: ActionShowStep) {
        try {

            with(configuration.navigationBehavior.findNavOption(action.uiType)) {
                // An unknown uiType leaves the screen unchanged, with no error shown.
                if (this == null) return
                val navOptions = NavOptions.Builder()

                // Clearing needs a first step to unwind to; with none, the stack is left as is.
                if (action.screenBehaviour == FluxStepDataProtocol.Navigation.CLEAR_BACK_STACK && action.firstStepFlow.isNotEmpty()) {

                    popBackStackToStep(action.firstStepFlow, navOptions)
                }

                if (action.screenBehaviour == FluxStepDataProtocol.Navigation.REMOVE_FROM_BACK_STACK) {
                    // The current entry is popped on navigate. When this fragment is the flow's
                    // first step, the flow's current step moves to the new one.
                    navOptions.setPopUpTo(findNavController().currentDestination!!.id, true)
                    if (stepId == action.firstStepFlow) {
                        viewModel.stepNavigation.flowState.currentStepId = action.stepId
                    }
                }
                // Single-top applies if either the nav option or the action asks for it.
                navOptions.setLaunchSingleTop(singleTop || action.singleTop)
                navOptions.setEnterAnim(R.anim.nav_default_enter_anim)
                navOptions.setExitAnim(R.anim.nav_default_exit_anim)
                navOptions.setPopEnterAnim(R.anim.nav_default_enter_anim)
                navOptions.setPopExitAnim(R.anim.nav_default_exit_anim)

                // The step id travels as EXTRA_STEP_ID; onViewCreated and popBackStackToStep read
                // it back.
                findNavController().navigate(
                    id,
                    bundleOf(
                        "EXTRA_STEP_ID" to action.stepId
                    ),
                    navOptions.build()
                )
            }
        } catch (throwable: Throwable) {
            // Any navigation failure is logged, reported and shown as a snackbar. This requires
            // setContentContainer to have run, or container!! throws.
            Log2.logError("FlowFragment")
            CrashReporter.trackException(
                TrackableException(
                    "It seems that the navigation to ${action.uiType}",
                    throwable
                )
            )

            ErrorSnackbarHandler.show(
                container!!.context,
                container!!,
                ViewHelpers,
                resolveErrorMessage()?.toErrorInfo()
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so view references are dropped here.
        componentRoot = null
        container = null
        header = null
    }

    override fun onResume() {
        super.onResume()

        // Registered with this fragment as owner, so the dispatcher calls it only while the
        // fragment is at least started. It is removed when the fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                if (!isResumed) {
                    return // Ignore if in background
                }
                val navigation = viewModel.stepNavigation
                val map = navigation.getStepData(
                    navigation.getCurrentStep()
                )?.observerEvents
                // A step that observes BACK_PRESSED_EVENT gets the press as a component event;
                // otherwise the default back handling runs.
                val event = map?.get("BACK_PRESSED_EVENT")

                if (!event.isNullOrEmpty()) {
                    viewModel.onComponentEvent("BACK_PRESSED_EVENT")
                } else {
                    handleBackPressed()
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing EXTRA_STEP_ID throws. An empty one shows an error, is reported and skips all
        // setup.
        stepId = arguments?.getString("EXTRA_STEP_ID")!!

        if (stepId.isEmpty()) {
            s.k0(
                container!!,
                null,
                resolveErrorMessage()?.toErrorInfo()
            )
            CrashReporter.trackException(
                TrackableException(
                    "Step id must not be null ${javaClass.name}"
                )
            )
            return
        }

        // The component screen must exist before the flux service is created, and refresh comes
        // last.
        componentRoot = createComponentScreen(componentContainer)
        createFluxService(stepNavigation)
        viewModel.refresh()
    }

    override fun refresh() {
        // Refreshing runs the same back handling as the back button.
        handleBackPressed()
    }

    override fun navigateToStep(stepEvent: StepEvent, extra: Map<String, Any?>?) {
        resolveStepEvent(stepEvent)
        // Scrolls to the view tagged with the component id. It does nothing if the layout has no
        // scroll view or no view has that tag.
        if (stepEvent is FocusOnComponentEvent) {
            val scrollView = requireView().findViewById<NestedScrollView?>(R.id.flux_client_scroll)
            if (scrollView != null) {
                val viewToSnack = scrollView.findViewWithTag<View>(stepEvent.componentId)
                if (viewToSnack != null) {
                    scrollView.z(viewToSnack.top)
                }
            }
        }
    }

    override fun showProgress() {
        // This only pops the top entry.
        findNavController().popBackStack()
    }
}
