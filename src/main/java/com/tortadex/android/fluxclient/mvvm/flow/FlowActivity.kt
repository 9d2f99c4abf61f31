/*
 * Hosts one step of a flux flow: onCreate reads the step id from the intent extras, builds the
 * component renderer, observes step navigation and asks the view model to load the step. Moving to
 * the next step goes through render, which starts a new instance of the same concrete activity
 * with the next step id and stack flags chosen by the step's screen behaviour. When an existing
 * instance is reused, onNewIntent pushes the new id into the view model and reloads. The view
 * model, storages, modal manager and step navigation are created lazily and exposed through the
 * FlowView overrides.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.core.widget.NestedScrollView
import com.tortadex.android.charlie_toolkit.extension.ViewModelCreatorFactory
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.fluxclient.entities.event.ConnectionEvent
import com.tortadex.android.fluxclient.event.command.ConnectionFluxEventCommand
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.android.fluxclient.entities.step.FluxStepDataProtocol.Navigation
import com.tortadex.android.golf.event.GeofenceService
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.mvvm.GolfActivity
import com.tortadex.android.golf.mvvm.handleStepEvent
import com.tortadex.android.golf.mvvm.setupDefaultEventCommands
import com.tortadex.delta_components.model.event.step.FocusOnComponentEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.tortadex.driver.R
import kotlin.LazyThreadSafetyMode

/*
 * Base activity of a flux flow, showing the step whose id comes in the intent extras
 */
abstract class FlowActivity : GolfActivity<GolfScreenState>(), FlowView {

    // Unique identifier of the current step, read from the intent extras
    lateinit var stepId: String

    /**
     * Built in onCreate over componentContainer and cleared in onDestroy, so getModalController
     * returns null before that, after destruction, or when onCreate stopped early for a missing
     * step id.
     */
    var uiComponent: ComponentRenderer2? = null

    /**
     * Not saved in the bundle, so a recreated activity calls onReset again in onViewReady.
     */
    private var initialized = false

    /**
     * Created on the first getFlowState call, which onCreate makes through observeStepNavigation.
     */
    private val _stepNavigation: FluxStepNavigation by lazy {
        createFluxStepNavigation()
    }

    // View model built through a factory that calls createViewModel
    private val _viewModel: FlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The provider is scoped to this activity, so the same FlowViewModel outlives
        // configuration changes and createViewModel runs only when none is stored yet.
        ViewModelProvider(this, ViewModelCreatorFactory { createViewModel() })
            .get(FlowViewModel::class.java)
    }

    /**
     * Built on the first getModalDialog call from the configuration module, using its component
     * map, layout helper, event manager and validators.
     */
    private val _modalManager: ModalStateManager by lazy {
        with(configuration) {
            getModule(application).createComponentFlow(
                componentMap,
                layoutHelper,
                componentEventManager,
                validatorsManager
            )
        }
    }

    /**
     * Session storage backs getLocalStorage, while the installation storage below backs
     * getStorage.
     */
    private val _sessionKvsManager: SharedPreferencesStorage by lazy {
        configuration.getModule(this.application).sessionStorage
    }

    private val _installationKvsManager: SharedPreferencesStorage by lazy {
        configuration.getModule(this.application).installationStorage
    }

    /**
     * Each step opens a new instance of the concrete subclass; with CLEAR_BACK_STACK, NEW_TASK
     * plus CLEAR_TASK leave that instance as the only activity in the task.
     */
    override fun render(action: ActionShowStep) {
        val intent = Intent(this, this.javaClass)
        intent.putExtra("EXTRA_STEP_ID", action.stepId)

        if (action.screenBehaviour == Navigation.CLEAR_BACK_STACK) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        if (action.screenBehaviour == Navigation.CLEAR_TOP_STACK
        ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        if (action.singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // REMOVE_FROM_BACK_STACK adds no flag; instead this screen finishes after the next one
        // starts, so back skips it.
        val removeFromBackStack = action.screenBehaviour == Navigation.REMOVE_FROM_BACK_STACK

        startActivity(intent)
        // Applies the navigation animations to the transition just started.
        overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)

        if (removeFromBackStack) {
            finish()
        }
    }

    override fun configureDefaultEventCommands() {
        setupDefaultEventCommands()
        // A connection moves the flow on with the outputs of the rendered components.
        getViewModel().addCustomEventDecorators(
            mapOf(
                ConnectionEvent::class.java to ConnectionFluxEventCommand(getViewModel()::goToStep) {
                    // The lambda runs when the command handles the event, so it collects the
                    // outputs present at that moment rather than at registration.
                    collectOutputs()
                }
            )
        )
    }

    override fun onViewReady() {
        // If this activity has not been initialized we initialize it first
        if (!initialized) {
            getViewModel().onReset()
            initialized = true
        }
        // Marks the view as ready
        super.onViewReady()
    }

    override fun onBackPressed() {
        // The activity itself is popped first; the history stack is then trimmed by one step.
        super.onBackPressed()
        // Removes the top element of the step history stack if it is not empty
        getFlowState().workFlowManager.stepHistory.takeIf { it.isNotEmpty() }?.removeLast()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a step id in the intent extras, the error screen is shown and the problem is reported
        val stepId = intent?.extras?.getString("EXTRA_STEP_ID")

        // isNullOrEmpty lets stepId be used as a non-null String below; on return the lateinit
        // stepId stays unset, which getFlowId reads.
        if (stepId.isNullOrEmpty()) {
            ScreenHelpers.showErrorScreen(container, null, getAction(null, null).getModuleErrorCode())
            CrashReporter.trackException(
                TrackableException("Step id must not be null ${this.javaClass.name}")
            )
            return
        }

        this.stepId = stepId
        // The renderer and the navigation observer are set up before loadStep starts loading the
        // step.
        uiComponent = createComponentScreen(componentContainer)
        observeStepNavigation(getFlowState())
        getViewModel().loadStep()
    }

    override fun onDestroy() {
        uiComponent = null
        super.onDestroy()
    }

    /**
     * Called when SINGLE_TOP or CLEAR_TOP reuses this instance; the renderer is kept, and
     * getIntent is not replaced, so getFlowParams still sees the first intent's extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without a step id in the intent extras, the error screen is shown and the problem is reported
        val stepId = intent?.extras?.getString("EXTRA_STEP_ID")

        if (stepId.isNullOrEmpty()) {
            ScreenHelpers.showErrorScreen(container, null, getAction(null, null).getModuleErrorCode())
            CrashReporter.trackException(
                TrackableException("Step id must not be null ${this.javaClass.name}")
            )
            return
        }
        this.stepId = stepId
        // getFlowId returns the stepId just assigned, so the view model receives the new id before
        // reloading.
        getViewModel().stepId = getFlowId()
        getViewModel().loadStep()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A null bundle means a fresh start; a restored instance skips this reset.
        if (savedInstanceState == null) {
            getViewModel().onReset()
        }
        this.configureDefaultEventCommands()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The header's click handler may take the event; otherwise this acts as back and then
        // defers to the default up handling.
        return if (headerConfig.dispatchEventClick()) {
            true
        } else {
            this.onBackPressed()
            super.onSupportNavigateUp()
        }
    }

    override fun navigateToStep(event: StepEvent, params: Map<String, Any?>?) {
        handleStepEvent(event)
        // After the shared handling, a focus event scrolls flux_client_scroll to the view tagged
        // with the component id; a child whose top is 640 scrolls to (0, 640).
        if (event is FocusOnComponentEvent) {
            val target: NestedScrollView? = findViewById(R.id.flux_client_scroll)
            target?.apply {
                findViewWithTag<View>(event.componentId)?.also {
                    smoothScrollTo(0, it.top)
                }
            }
        }
    }

    override fun getModalDialog() = _modalManager

    override fun getModalController() = uiComponent

    override fun createEvent(navigation: (String, Boolean, Map<String, String>) -> Unit) =
        createFluxService(navigation)

    override fun getAction(title: Int?, message: Int?) = createRequest(title, message)

    override fun getViewModel(): FlowViewModel = _viewModel

    override fun getFlowId() = stepId

    override fun getGeofenceService(): GeofenceService = createGeofenceService()

    /**
     * The flow's parameters are the intent's extras.
     */
    override fun getFlowParams(): Map<String, Any?> =
        intent?.extras?.let { extras -> extras.keySet().associateWith { key -> extras.get(key) } }.orEmpty()

    override fun getStorage(): KeyValueStorage = this._installationKvsManager

    override fun getLocalStorage(): KeyValueStorage = this._sessionKvsManager

    override fun getFlowState() = _stepNavigation

    override fun removeScreenFromStack() = this.finish()

    override fun clearSession() = configuration.clearGeofencesAndSession(this.application)
}
