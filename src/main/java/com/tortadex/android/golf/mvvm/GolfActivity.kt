/*
 * Base activity for screens whose content comes from a view model. onCreate inflates a configured
 * layout and puts a component container into a stub. onPostCreate then sets up the header and
 * subscribes to the view model's state, commands and navigation, and to header-menu events.
 * bindModel takes a state, applies its header and background, renders its components and marks the
 * view ready. The ready, active and refreshPending flags are shared between bindModel, onPause,
 * onResume and onRefreshStarted. They make showStep run again after a pause and send END_REFRESH
 * once after a refresh.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.delta_components.model.event.step.RequestEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.components.model.component.Component
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.components.ui.header.HeaderManager
import com.tortadex.android.components.ui.header.HeaderView
import com.tortadex.android.fluxclient.mvvm.flow.FlowLifecycleOwner
import com.tortadex.android.golf.core.ViewConfiguration2
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.delta_components.model.header.Header
import com.tortadex.driver.R

abstract class GolfActivity<T : GolfScreenState> : AppCompatActivity(), ScreenView {
    /**
     * Built on first access, which is the setContentView call in onCreate; the layout, container,
     * stub and header ids all come from it.
     */
    private val viewConfiguration: ViewConfiguration2 by lazy { createBaseStepConfig() }
    val connectivityCallback: ConnectivityManager.NetworkCallback = GolfNetworkCallback(this, 0)
    private val headerMenu = HeaderManager()
    private lateinit var parentContainer: ViewGroup
    lateinit var inflatedContainerStub: View
    lateinit var componentContainer: ConstraintLayout
    private var headerView: HeaderView? = null
    var header: Header? = null
    /**
     * Becomes true on the first onViewReady and is never reset, so onResume only re-shows the step
     * after a state has been bound.
     */
    private var ready = false
    /**
     * Cleared in onPause so that the next onResume calls showStep again; set by onViewReady and
     * onResume.
     */
    private var active = false

    // Set when a refresh starts; the next ready view sends END_REFRESH
    private var refreshPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewConfiguration.layout)
        parentContainer = findViewById(viewConfiguration.viewContainer)
        val containerSub: ViewStub = findViewById(viewConfiguration.containerStub)
        headerView = findViewById(viewConfiguration.headerLayout)
        // The layout must be assigned before inflate, which replaces the stub in the hierarchy and
        // returns the inflated view; golf_components_container is looked up inside that view.
        containerSub.layoutResource = R.layout.golf_default_step

        inflatedContainerStub = containerSub.inflate()
        componentContainer = inflatedContainerStub.findViewById(R.id.golf_components_container)
    }

    open fun initHeader() {
        configureDefaultEventCommands()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after onCreate, so the views found there exist before the header is configured and
        // the observers start delivering.
        initHeader()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        headerMenu.addMenuItems(this, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        unregisterNetworkCallback()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The header manager handles the up button first, and the activity goes back only when
            // that returns false; the item is consumed either way.
            if (!headerMenu.dispatchEventClick()) {
                onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // currentFocus is null when nothing has focus, so a throwaway View is passed instead.
        hideKeyboard(currentFocus ?: View(this))
        this.active = false
    }

    override fun onResume() {
        super.onResume()
        // Before the first bound state, ready is false and nothing is shown here; onViewReady
        // makes that first showStep call.
        if (ready && !active) {
            this.active = true
            viewModel.showStep()
        }
        // Re-applies the stored header by wrapping it in a state with no background and no
        // components.
        header?.also {
            applyHeader(ActionState(GolfScreenState(it, null, listOf<Any>())), this)
        }
    }

    open fun onViewReady() {
        this.ready = true
        this.active = true
        viewModel.showStep()
        // onRefreshStarted sets the flag; the first ready view after it sends END_REFRESH once and
        // clears the flag, so later binds do not resend it.
        if (refreshPending) {
            this.refreshPending = false
            viewModel.onCommand("END_REFRESH")
        }
    }

    override fun getActivity(): FragmentActivity = this

    /**
     * Reads the same loading flag that setTracking writes.
     */
    override fun isEnabled(): Boolean = viewModel.loading

    override fun getContainer(): ViewGroup = this.parentContainer

    override fun getLifecycleRegistry(): LifecycleCoroutineScope = lifecycleScope

    override fun setTracking(click: Boolean) {
        viewModel.loading = click
    }

    fun observeViewModel() {
        viewModel.state.observe(this, GolfActivityObserver(this, 0))

        viewModel.commands.observe(this, GolfActivityObserver(this, 1))

        viewModel.navigation.observe(this, GolfActivityObserver(this, 2))

        // Header menu events reach the view model as component events.
        headerMenu.eventBus.observe(FlowLifecycleOwner(this, 1), GolfActivityObserver(this, 3))
    }

    override fun bindModel(state: ActionState) {
        // The cast throws if the state is not a GolfScreenState; the header is kept so onResume
        // can reapply it.
        this.header = (state.state as GolfScreenState).header
        applyHeader(state, this)

        val bgColor = state.state.backgroundColor

        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // an unknown colour; a null colour leaves the background unchanged.
        bgColor?.also { getContainer().setBackgroundColor(Color.parseColor(it)) }

        // Components that are not Component instances are dropped; without a modal controller
        // nothing is rendered, but the steps below still run.
        modalController?.also { controller ->
            controller.renderComponents(
                state.state.components.filterIsInstance<Component>(),
                this,
                this::eventPostedByComponent,
                lifecycle
            )
        }

        // Runs after rendering and ends with onViewReady, which shows the step and may send
        // END_REFRESH.
        viewModel.onReset()
        hideProgressBar()
        onViewReady()
    }

    override fun logEvent(eventKey: String, data: Map<String, Any>?) {
        viewModel.onCommand(eventKey, data)
    }

    override fun clearState() {
        startRefresh()
    }

    override fun getNetworkCallback(): ConnectivityManager.NetworkCallback = connectivityCallback

    override fun isNetworkAvailable(): Boolean = ready

    override fun getAction(variantCode: Int?, status: Int?): ErrorContext? {
        return null
    }

    override fun onRefreshStarted() {
        refreshPending = true
    }

    override fun removeScreenFromStack() {
        finish()
    }

    override fun refresh() {
        onBackPressed()
    }

    override fun clearNavigation(intent: Intent?) {
        // Only adds flags that clear the existing task when the intent is later started; a null
        // intent is ignored and nothing is started here.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    override fun requireFragmentManager(): FragmentManager = supportFragmentManager

    override fun getHeaderConfig(): HeaderManager = headerMenu

    override fun getHeaderView(): HeaderView? = headerView

    override fun onEvent(event: ActionEventsForStep) {
        executeStepEvents(event)
    }

    override fun showDialog(item: ScreenItem, callback: () -> Unit) {
        showError(item, callback)
    }

    override fun bindItem(item: ScreenItem) {
        showError(item, retryAction)
    }

    override fun getRetryAction(): () -> Unit = GolfScreenRetryOnNetworkError1(this)

    override fun handleComponentAction(action: ActionEventsForComponents) {
        dispatchComponentAction(action)
    }

    override fun navigateToStep(event: StepEvent, params: Map<String, Any?>?) {
        handleStepEvent(event)
    }

    override fun trackEvent(event: String, trackPath: String, metadata: Map<String, Any>?) {
        // Generic types are erased, so this cast is not checked at runtime and the map is passed
        // on with whatever values it holds.
        @Suppress("UNCHECKED_CAST")
        sendComponentEvent(event, trackPath, metadata as Map<String, String>?)
    }

    override fun sendRequestEvent(event: RequestEvent, bodyOrParam: Map<String, String>) {
        executeRequest(event, bodyOrParam)
    }
}
