/*
 * Base fragment that shows one GolfScreenState step. It inflates its layout once, then finds the
 * content container, the header and an optional stub holding the components container. After the
 * activity is created, it subscribes observers to the view model's state, commands and navigation
 * streams and to the header event bus. Each bound state applies the header, renders the components
 * and resets the view model. The flags below make showStep run once per resumed period, and only
 * after a screen has been rendered.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.components.model.component.Component
import androidx.lifecycle.lifecycleScope
import android.app.Application
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.header.HeaderManager
import com.tortadex.android.components.ui.header.HeaderView
import com.tortadex.android.fluxclient.mvvm.flow.FlowLifecycleOwner
import com.tortadex.android.golf.core.ViewConfiguration2
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.delta_components.model.event.step.RequestEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.header.Header
import com.tortadex.driver.R

abstract class GolfFragment<T : GolfScreenState> : Fragment(), ScreenView {

    /**
     * Reused across onCreateView calls so that the same view tree returns; cleared in onDestroy.
     */
    private var rootView: View? = null
    protected var header: HeaderView? = null
    private var headerController = HeaderManager()
    /**
     * Set by the first bindModel; until then onResume does not call showStep.
     */
    private var screenRendered: Boolean = false
    /**
     * True once showStep has run for the current resumed period; onPause clears it.
     */
    private var resumedStep: Boolean = false
    /**
     * Set by onRefreshStarted and cleared by the next bindModel, which then sends END_REFRESH.
     */
    private var refreshRequested: Boolean = false
    private var contentContainer: ViewGroup? = null
    protected var componentsContainer: ConstraintLayout? = null
    /**
     * Kept so that the header can be re-applied on every resume.
     */
    private var lastHeader: Header? = null

    /**
     * Handed out by getNetworkCallback and unregistered in onDestroy.
     */
    private val networkCallback = GolfNetworkCallback(this, 1)

    override fun getHeaderView(): HeaderView? = header

    override fun getHeaderConfig(): HeaderManager = headerController

    /**
     * The renamed JVM getter keeps this apart from the public getViewConfiguration(). The value is
     * built at first use in onCreateView, so createViewConfiguration overrides run before any view
     * exists.
     */
    @get:JvmName("getLazyViewConfiguration")
    private val viewConfiguration by lazy { createViewConfiguration() }


    override fun onRefreshStarted() {
        refreshRequested = true
    }

    override fun bindModel(state: ActionState) {
        // Throws ClassCastException if the state is not a GolfScreenState.
        lastHeader = (state.state as GolfScreenState).header
        applyHeader(state, requireActivity() as AppCompatActivity)
        createComponents(state)
        getViewModel().onReset()
        hideProgressBar()
        screenRendered = true
        // When the fragment is not yet resumed, onResume makes the showStep call instead;
        // resumedStep prevents a second call.
        if (isResumed) {
            resumedStep = true
            getViewModel().showStep()
        }
        // A refresh requested through showError() ends with this render
        if (refreshRequested) {
            refreshRequested = false
            getViewModel().onCommand("END_REFRESH")
        }
    }

    open fun createComponents(screenState: ActionState) {
        val state = screenState.state as GolfScreenState
        state.backgroundColor?.let {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            getContainer()!!.setBackgroundColor(Color.parseColor(it))
        }
        // The base renderer is null, so nothing renders here unless a subclass supplies one. Only
        // the Component entries of the state's list are passed on.
        getModalController()?.renderComponents(
            state.components.filterIsInstance<Component>(),
            requireContext(),
            this@GolfFragment::eventPostedByComponent,
            this@GolfFragment.lifecycle
        )
    }

    override fun getModalController(): ComponentRenderer2? {
        return null
    }


    override fun onResume() {
        super.onResume()
        if (screenRendered && !resumedStep) {
            resumedStep = true
            getViewModel().showStep()
        }

        // The header is re-applied through an ActionState holding only the saved header, a null
        // second argument and no components.
        lastHeader?.let {
            val actionState =
                ActionState(GolfScreenState(it, null, emptyList<Any>()))
            applyHeader(actionState, requireActivity() as AppCompatActivity)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Codes 0–3 select the state, commands, navigation and header-event handlers. The first
        // three are tied to the view's lifecycle, and the header bus to a FlowLifecycleOwner.
        getViewModel().state.observe(viewLifecycleOwner, GolfObserver(this, 0))
        getViewModel().commands.observe(viewLifecycleOwner, GolfObserver(this, 1))
        getViewModel().navigation.observe(viewLifecycleOwner, GolfObserver(this, 2))
        headerController.eventBus.observe(FlowLifecycleOwner(this, 2), GolfObserver(this, 3))
        // Runs only after every observer is registered.
        setupViewModel()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
        // Sent on every pause. Clearing resumedStep lets the next resume show the step again.
        stepEventPosted("HIDDEN_STEP", null)
        resumedStep = false

    }

    override fun isEnabled(): Boolean {
        // Reports the view model's loading flag.
        return getViewModel().loading
    }

    override fun setTracking(boolean: Boolean) {
        getViewModel().loading = boolean
    }

    override fun logEvent(eventKey: String, data: Map<String, @JvmSuppressWildcards Any>?) {
        getViewModel().onCommand(eventKey, data)
    }


    override fun onDestroy() {
        unregisterNetworkCallback()
        rootView = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        headerController.addMenuItems(requireContext(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // When not resumed, the fragment goes straight back. Otherwise the header manager
                // handles the click first, with back as the fallback. Home always counts as
                // handled.
                if (!isResumed) {
                    requireActivity().onBackPressed()
                } else {
                    val handled = headerController.dispatchEventClick()
                    if (!handled) {
                        requireActivity().onBackPressed()
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Inflated once per fragment instance; a recreated view reuses the earlier tree.
        if (rootView == null) {
            rootView = inflater.inflate(getViewConfiguration().layout, container, false)
        }
        return rootView!!
    }

    open fun setupViewModel() {
        setupDefaultEventCommands()
    }

    open fun createViewConfiguration(): ViewConfiguration2 {
        return createBaseStepConfig()
    }

    fun getViewConfiguration(): ViewConfiguration2 {
        return viewConfiguration
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentContainer(view.findViewById(getViewConfiguration().viewContainer))
        header = view.findViewById(getViewConfiguration().headerLayout)

        val containerStub: ViewStub? = view.findViewById(getViewConfiguration().containerStub)
        // The stub is optional. Once inflated it leaves the tree, so on a reused root view the
        // lookup returns null and componentsContainer keeps its earlier value.
        containerStub?.let { stub ->
            stub.layoutResource = R.layout.golf_default_step
            val viewContainer = stub.inflate()
            componentsContainer = viewContainer.findViewById(R.id.golf_components_container)
        }

    }

    override fun getContainer(): ViewGroup? {
        return contentContainer
    }

    open fun setContentContainer(view: ViewGroup?) {
        this.contentContainer = view
    }


    override fun showDialog(item: ScreenItem, callback: () -> Unit) {
        // Dialogs and screen items both go through showError; bindItem uses retryAction, which
        // getRetryAction supplies.
        showError(item, callback)
    }

    override fun bindItem(item: ScreenItem) {
        showError(item, retryAction)
    }

    override fun trackEvent(event: String, trackPath: String, metadata: Map<String, @JvmSuppressWildcards Any>?) {
        @Suppress("UNCHECKED_CAST")
        sendComponentEvent(event, trackPath, metadata as Map<String, String>?)
    }

    fun getHostActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun handleComponentAction(action: ActionEventsForComponents) {
        dispatchComponentAction(action)
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun getPackageName(): String {
        return requireActivity().packageName
    }

    override fun getLifecycleRegistry(): androidx.lifecycle.LifecycleCoroutineScope {
        return lifecycleScope
    }

    override fun isNetworkAvailable(): Boolean {
        // Returns whether a screen has been rendered.
        return screenRendered
    }

    override fun sendRequestEvent(event: RequestEvent, bodyOrParam: Map<String, String>) {
        executeRequest(event, bodyOrParam)
    }

    override fun navigateToStep(event: StepEvent, metadata: Map<String, Any?>?) {
        handleStepEvent(event)
    }

    override fun onEvent(event: ActionEventsForStep) {

        executeStepEvents(event)

    }

    override fun refresh() {
        // Refresh is handled as a back press.
        requireActivity().onBackPressed()
    }


    override fun clearState() {
        startRefresh()
    }

    override fun getRetryAction(): () -> Unit {
        // Builds a new retry action object on every call.
        return GolfScreenRetryOnNetworkError1(this)
    }

    override fun getAction(listener: Int?, drawabelResId: Int?): ErrorContext? {
        return null
    }

    override fun getNetworkCallback(): ConnectivityManager.NetworkCallback? {
        return networkCallback
    }


}
