/*
 * Turns the steps of a server-driven flow into screens: each step DTO supplies components, a menu,
 * a modal, tooltips and custom events, which become UI, location tracking and navigation.
 * Navigation runs through buildStepIntent, which maps a step's uiType to an activity class, and
 * through the EventBus action events handled by the onEvent methods, three of which first pass a
 * location condition check. Lifecycle callbacks go to the workflow manager reached through
 * getPresenter().flowManager. onStart and onResume point the presenter at the step id of the
 * current intent before calling super, and onNewIntent does the same for a new intent. The pending
 * onboarding runnable, the saved next connection and a configuration-change flag survive pausing
 * and recreation through onPause, onSaveInstanceState and onCreate.
 */
package com.tortadex.driver.presenterview.flow

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.constraintlayout.motion.widget.PairKindRunnable
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.perf.FirebasePerformance
import com.tortadex.android.components.ui.component.SwitchingCallback
import com.tortadex.android.rtt.RealTimeTracking
import com.tortadex.android.rtt.domain.DeviceToRegister2
import com.tortadex.android.rtt.domain.ExternalEntityToRegister2
import com.tortadex.android.rtt.domain.LocationConfigurations
import com.tortadex.android.rtt.domain.TransportToRegister2
import com.tortadex.android.rtt.location.LocationPriority
import com.tortadex.driver.BaseApplication
import com.tortadex.driver.LayoutActivityRegistry
import com.tortadex.driver.R
import com.tortadex.driver.WorkFlowManager
import com.tortadex.driver.login.MeliDriverRegistrationFinishEvent
import com.tortadex.driver.manager.GeofenceManager
import com.tortadex.driver.manager.OnboardingContainer
import com.tortadex.driver.modal.BlockingModalDismissedEvent
import com.tortadex.driver.modal.ComponentsModal
import com.tortadex.driver.model.DriverGeofence
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.CallActionDTO
import com.tortadex.driver.model.components.action.DeepLinkActionDTO
import com.tortadex.driver.model.components.action.LogoutActionDTO
import com.tortadex.driver.model.components.action.ShowModalActionDTO
import com.tortadex.driver.model.components.menu.MenuItemComponentDataDTO
import com.tortadex.driver.model.condition.actioncondition.LocationConditionDTO
import com.tortadex.driver.model.event.FlowNextStepEvent
import com.tortadex.driver.model.list.ModalDTO
import com.tortadex.driver.model.step.BaseStepDTO
import com.tortadex.driver.model.step.ConnectionDTO
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.presenterview.DefaultActivity
import com.tortadex.driver.presenterview.permission.AbstractPermissionActivity
import com.tortadex.driver.step.anotherreciever.view.AnotherRecieverActivity
import com.tortadex.driver.step.firststep.view.FirstStepActivity
import com.tortadex.driver.tracking.PageEventTracker
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.util.ConfigurationVariantsHelper
import com.tortadex.driver.util.DriverSharedPreferences
import com.tortadex.driver.util.LocaleContextWrapper
import com.tortadex.driver.util.RequestCodeRegistry
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.util.conditionhandler.ConditionHandler
import com.tortadex.driver.util.conditionhandler.LocationConditionHandler
import com.tortadex.driver.util.customevents.rtt.model.RealTimeTrackingEventDataDTO
import com.tortadex.driver.util.gpsdialog.GpsManagerDialog
import com.tortadex.driver.view.OverviewSwipeRefreshLayout
import com.tortadex.driver.view.ViewActions
import com.tortadex.driver.view.components.header.OnMapTappedEventAction
import com.tortadex.driver.view.tooltip.TabChangeEvent
import com.tortadex.driver.view.tooltip.TooltipLayout
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.serialization.SerializationManager

import de.greenrobot.event.EventBus

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * V and P are passed on to AbstractPermissionActivity, and Z is used only to cast the controller
 * in getViewController. The activity also acts as its own FlowView and ViewActions.
 */
abstract class MeliDriverFlowActivity<V : FlowView, P : AbstractFlowPresenter, Z : FlowViewController>
    : AbstractPermissionActivity<V, P>(), FlowView, ViewActions {

    /**
     * Cached view controller, filled by getPresenter from createPresenter2 and null until the
     * first getPresenter call. This is a different field from presenterHolder.presenter, which the
     * code casts to AbstractFlowPresenter.
     */
    @JvmField
    var presenter: FlowViewController? = null

    /**
     * Menu entries of the last step that carried a non-empty menu. showStep sets it only for a
     * non-empty list, so a step without a menu keeps the previous entries. onCreateOptionsMenu
     * reads it.
     */
    @JvmField
    var menuItems: List<MenuItemComponentDataDTO>? = null

    /**
     * Set in onSaveInstanceState, read back in onCreate and cleared in onStart. While it is true,
     * trackStep skips page tracking, so recreating the activity after a rotation does not track
     * the page again.
     */
    @JvmField
    var configurationChanged = false

    /**
     * Created in onCreate. registerGeofences reads its context reference and its geofence intent,
     * and calls its removal method.
     */
    lateinit var geofenceManager: GeofenceManager

    /**
     * Created in onCreate over the controller's component container. onResume, onPause,
     * onSaveInstanceState, reset and refresh read or change its runnable and its shown state.
     */
    lateinit var onboardingManager: OnboardingContainer

    /**
     * Created in onCreate. Its shown flag is saved and restored with the instance state, and
     * onActivityResult uses its activity reference.
     */
    lateinit var gpsDialog: GpsManagerDialog

    /**
     * Connection to follow once the GPS settings result arrives in onActivityResult. It is saved
     * and restored across recreation together with nextConnectionAsynchronous.
     */
    @JvmField
    var nextConnection: String? = null

    /**
     * Asynchronous flag passed with nextConnection to handleStepConnection when the GPS result is
     * not a cancel.
     */
    @JvmField
    var nextConnectionAsynchronous = false

    /**
     * Pull-to-refresh container. It stays null when the layout has no melidriver_swipe_container
     * view.
     */
    @JvmField
    var swipeRefreshLayout: OverviewSwipeRefreshLayout? = null

    lateinit var configurationVariantsHelper: ConfigurationVariantsHelper

    /**
     * Popup state that dismissTooltip changes under its own lock and that updateTooltipPosition
     * and onEvent(TabChangeEvent) read. It is created in onCreate, so these methods need onCreate
     * to have run.
     */
    lateinit var tooltipState: com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor

    /**
     * Called by getPresenter whenever presenter is null, which is normally once for each activity
     * instance.
     */
    abstract fun createPresenter2(): FlowViewController

    /**
     * True only when this instance is an AnotherRecieverActivity. Every other subclass reports
     * false unless it overrides this.
     */
    override fun isLoading(): Boolean {
        return this is AnotherRecieverActivity
    }

    /**
     * Hook for subclasses: trackStep hands it the copied track just before page tracking starts.
     * It does nothing by default.
     */
    open fun onTrackDataReady(trackDTO: TrackDTO?) {}

    /**
     * Called on the dialog's activity when the GPS settings dialog is cancelled. By default it
     * acts like the back button.
     */
    open fun onBackRequested() {
        onBackPressed()
    }

    /**
     * Returns true without calling super only when the step supplied menu entries. Entries without
     * an action are skipped.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val items = menuItems
        if (items != null && !items.isEmpty()) {
            for (dto in items) {
                if (dto.action != null) {
                    val menuItem = menu.add(dto.action.label)
                    menuItem.title = dto.action.label
                    // Flag strings are OR-ed together, and unknown strings are ignored.
                    // SHOW_AS_ACTION_NEVER adds no bits because its value is 0. Example: IF_ROOM
                    // plus WITH_TEXT gives SHOW_AS_ACTION_IF_ROOM or SHOW_AS_ACTION_WITH_TEXT.
                    var showAsActionFlags = NO_FLAGS
                    val flags = dto.showAsActionFlags
                    if (flags != null) {
                        for (flag in flags) {
                            showAsActionFlags = when (flag) {
                                "SHOW_AS_ACTION_IF_ROOM" -> showAsActionFlags or MenuItem.SHOW_AS_ACTION_IF_ROOM
                                "SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW" -> showAsActionFlags or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
                                "SHOW_AS_ACTION_ALWAYS" -> showAsActionFlags or MenuItem.SHOW_AS_ACTION_ALWAYS
                                "SHOW_AS_ACTION_WITH_TEXT" -> showAsActionFlags or MenuItem.SHOW_AS_ACTION_WITH_TEXT
                                "SHOW_AS_ACTION_NEVER" -> showAsActionFlags or MenuItem.SHOW_AS_ACTION_NEVER
                                else -> showAsActionFlags
                            }
                        }
                    }
                    menuItem.setShowAsActionFlags(showAsActionFlags)
                    // Three cases follow. With no icon, the item is a text item wired to the whole
                    // DTO. With an icon, the news badge enabled and the historical-badge
                    // preference set, an inflated badge view becomes the action view and is wired
                    // to the action only. Any other icon is set directly on the item.
                    if (dto.action.icon == null) {
                        ClickableViewUtils.setUpClickableView(menuItem, dto)
                    } else if (dto.showNewsBadge && DriverSharedPreferences.shouldShowHistoricalBadge(this)) {
                        val iconContainer =
                            View.inflate(applicationContext, R.layout.melidriver_image_news_badge, null)
                        val iconView = iconContainer
                            .findViewById<View>(R.id.melidriver_icon_image) as ImageView
                        iconView.setImageResource(
                            ViewUtils.getImageResId(
                                applicationContext, dto.action.icon))
                        menuItem.setActionView(iconContainer)
                        ClickableViewUtils.setUpClickableView(iconContainer, dto.action)
                    } else {
                        menuItem.setIcon(ViewUtils.getImageResId(applicationContext, dto.action.icon))
                        ClickableViewUtils.setUpClickableView(menuItem, dto)
                    }
                }
            }

            // Every item now in the menu, including any added before this call, gets its title
            // enlarged to 1.2 times by a span over the full text.
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                val mNewTitle = SpannableString(menu.getItem(i).title.toString())
                val sizeSpan = RelativeSizeSpan(1.2f)
                mNewTitle.setSpan(sizeSpan, 0, mNewTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                item.title = mNewTitle
            }
            // If there's any menu items defined on response, I return true.
            return true
        }

        // Whenever there's no menu items defined, I do the default behaviour. In this case, return super.onCreateOptionsMenu.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Picks the activity registered for uiType and falls back to DefaultActivity. The step id goes
     * into the "step_id" extra, which onStart, onResume and onNewIntent read back. Because of the
     * non-null assertions, this throws if the application has no workflow manager.
     */
    fun buildStepIntent(stepId: String?, uiType: String?): Intent {
        var activityClass: Class<*>? =
                LayoutActivityRegistry.instance.activityMap.get(uiType)
        if (activityClass == null) {
            activityClass = DefaultActivity::class.java
        }

        val intent = Intent(this, activityClass)
        intent.putExtra("step_id", stepId)

        // A step with the clear_back_stack behaviour starts in a fresh task, dropping every
        // activity beneath it.
        if (hasStepFlag("clear_back_stack", getFlowManager()!!.getStep(stepId))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Delivery list and signature layouts always clear the stack above an existing instance of
        // their activity. Other steps do this only with the clear_top_stack behaviour. Both sets
        // of flags can apply together.
        if (uiType == "delivery_list_layout" || uiType == "signature_layout" ||
                hasStepFlag("clear_top_stack", getFlowManager()!!.getStep(stepId))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        return intent
    }

    /**
     * Creates the controller on the first call and returns the cached one after that.
     */
    fun getPresenter(): FlowViewController {
        if (presenter == null) {
            presenter = createPresenter2()
        }

        return presenter!!
    }

    /**
     * The same view controller as [getPresenter], typed as this activity's controller class.
     */
    @Suppress("UNCHECKED_CAST")
    fun getViewController(): Z = getPresenter() as Z

    /**
     * The locale is read from the base context, and both the base context and the application
     * context are passed through the locale wrapper. The wrapped base, inside a further
     * LocaleContextWrapper, becomes this activity's base context. The method is final, so
     * subclasses keep this setup.
     */
    public final override fun attachBaseContext(base: Context) {
        val locale = LocaleContextWrapper.getCurrentLocale(base)
        val contextApplication: Context = LocaleContextWrapper.wrapContextWithLocale(base, locale)
        LocaleContextWrapper.wrapContextWithLocale(contextApplication.applicationContext, locale)
        super.attachBaseContext(LocaleContextWrapper(contextApplication))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The trace spans the whole of onCreate and is stopped on its last line.
        val performanceTrace = FirebasePerformance.startTrace("onCreate")
        super.onCreate(savedInstanceState)
        // The controller supplies the layout, which is set before the controller's onCreateView
        // runs.
        setContentView(getPresenter().layoutResId)
        getPresenter().onCreateView(savedInstanceState)

        // The dialog must exist before its shown flag is restored from the saved state below.
        gpsDialog = GpsManagerDialog(this)

        // Restores the values written by onSaveInstanceState. Missing keys fall back to false or
        // null.
        if (savedInstanceState != null) {
            configurationChanged = savedInstanceState.getBoolean("CONFIGURATION_CHANGED", false)
            nextConnectionAsynchronous = savedInstanceState.getBoolean("NEXT_CONNECTION_ASYNCHRONOUS")
            nextConnection = savedInstanceState.getString("NEXT_CONNECTION")
            gpsDialog.shown = savedInstanceState.getBoolean("GPS_DIALOG_IN_SCREEN")
        }
        // If a workflow manager exists but has no flow, restartIfNoSession sends the user back to
        // the first step through hideProgress.
        restartIfNoSession()
        geofenceManager = GeofenceManager(this)

        // The onboarding container and the layout listener both work on the controller's component
        // container.
        onboardingManager = OnboardingContainer(this, getPresenter().componentContainer)
        val componentContainer: ViewGroup = getPresenter().componentContainer
        componentContainer.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutListener(this, componentContainer))

        val bundle = intent.extras
        // A modal passed in by onEvent(FlowNextStepEvent) is shown on arrival. The expired-session
        // preference is then reset with a synchronous commit.
        if (bundle != null && bundle.get("session_expired_modal") != null) {
            showModal(bundle.get("session_expired_modal") as ModalDTO?)
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("expired_session_with_packs", false).commit()
        }

        val refreshLayout: OverviewSwipeRefreshLayout? =
                findViewById(R.id.melidriver_swipe_container)
        swipeRefreshLayout = refreshLayout

        // Pull-to-refresh is enabled only when the current step's data sets refreshEnable. A
        // missing step or missing data leaves it disabled.
        if (refreshLayout != null) {
            val stepDTO: BaseStepDTO? = getFlowManager()!!.currentStep
            refreshLayout.isEnabled = stepDTO != null && stepDTO.data != null && stepDTO.data.refreshEnable
            swipeRefreshLayout!!.setOnRefreshListener(FlowRefreshListener(this, 0))
        }

        configurationVariantsHelper = ConfigurationVariantsHelper(this)
        tooltipState = com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor(1)
        performanceTrace.stop()
    }

    /**
     * The controller state written by saveState in onSaveInstanceState is restored after the
     * framework has restored the view state.
     */
    public final override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        getPresenter().restoreState(state)
    }

    /**
     * A step that reuses this activity arrives here. The intent becomes the activity's own, so a
     * later onStart/onResume keeps its step. The new step is applied, the presenter is pointed at it
     * and its page is tracked.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val flowManager = getFlowManager()
        val stepId = intent.getStringExtra("step_id")
        // Throws if the application has no workflow manager. getStep receives the new intent's
        // step id, which may be null.
        updateStep(flowManager!!.getStep(stepId))
        // Let the presenter pick up the step this intent points to.
        (presenterHolder.presenter as AbstractFlowPresenter).updateCurrentStep(stepId)
        // Tracking is skipped when the presenter has no workflow manager, and trackStep itself
        // ignores a null track.
        val workFlowManager = (presenterHolder.presenter as AbstractFlowPresenter).workFlowManager
        if (workFlowManager != null) {
            val stepDTO: BaseStepDTO? = workFlowManager.currentStep
            trackStep(if (stepDTO != null && stepDTO.data != null) stepDTO.data.tracks else null)
        }
    }

    /**
     * The step is refreshed before super.onResume, as in onStart. The pending onboarding runnable
     * is re-posted only when its mayPost flag is set and this onboarding id is not yet stored as shown.
     * mayPost is then cleared so a later resume does not post it twice.
     */
    public override fun onResume() {
        // Let the presenter pick up the step of this activity's latest intent.
        (presenterHolder.presenter as AbstractFlowPresenter).updateCurrentStep(intent.getStringExtra("step_id"))
        super.onResume()
        getPresenter().flowManager.onResume()
        val manager = onboardingManager
        if (manager.onboarding != null) {
            val runnable = manager.viewModel
            if (runnable != null && runnable.mayPost &&
                    !DriverSharedPreferences.getShowedOnBoardings(manager.activity).contains(manager.onboarding.id)) {
                // Even with a zero delay, the runnable goes through the container's message queue,
                // so it runs after this resume has finished.
                manager.container.postDelayed(manager.viewModel, 0L)
                manager.viewModel.mayPost = false
            }
        }
    }

    /**
     * The pending onboarding runnable is removed and mayPost is set, so the next onResume posts it again
     * instead of it firing while paused.
     */
    public override fun onPause() {
        val manager = onboardingManager
        val runnable = manager.viewModel
        if (runnable != null) {
            manager.container.removeCallbacks(runnable)
            manager.viewModel.mayPost = true
        }
        // The workflow manager is paused before super.onPause. In onResume it resumes only after
        // super.onResume.
        getPresenter().flowManager.onPause()
        super.onPause()
    }

    /**
     * Mirrors onResume: the step is updated before super.onStart and the manager is started after
     * it. Clearing configurationChanged here ends the window in which trackStep skips tracking.
     */
    public override fun onStart() {
        // Let the presenter pick up the step of this activity's latest intent.
        (presenterHolder.presenter as AbstractFlowPresenter).updateCurrentStep(intent.getStringExtra("step_id"))
        super.onStart()
        getPresenter().flowManager.onStart()
        configurationChanged = false
    }

    /**
     * The tooltip is dismissed without animation both here and in onDestroy. A second call does
     * nothing, because dismissTooltip clears its flag.
     */
    public override fun onStop() {
        getPresenter().flowManager.onStop()
        dismissTooltip(false)
        super.onStop()
    }

    public override fun onDestroy() {
        dismissTooltip(false)
        getPresenter().flowManager.onDestroy()
        super.onDestroy()
    }

    /**
     * Final. Forwards low-memory notices to the workflow manager after super has handled them.
     */
    public final override fun onLowMemory() {
        super.onLowMemory()
        getPresenter().flowManager.onLowMemory()
    }

    /**
     * The home button follows the current step's back_connection. If that leads to a known step,
     * the step's activity is started through a TaskStackBuilder. onBackPressed runs in every case,
     * and the event is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            val presenter = presenterHolder.presenter as AbstractFlowPresenter
            val currentStep: BaseStepDTO? = presenter.currentStep
            var backConnection: ConnectionDTO? = null
            if (currentStep != null && currentStep.connections != null) {
                backConnection = currentStep.connections.get("back_connection")
            }

            var backStep: BaseStepDTO? = null
            if (backConnection != null)
                // Throws if a back connection exists but the presenter has no workflow manager.
                backStep = presenter.workFlowManager!!.getStep(backConnection.nextStep)

            if (backStep != null) {
                val taskStackBuilder = TaskStackBuilder.create(this)
                taskStackBuilder.addNextIntent(buildStepIntent(backStep.id, backStep.uiType))
                taskStackBuilder.startActivities()
            }
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The presenter gets the first chance to handle back, and the default behaviour runs only when
     * it returns false.
     */
    override fun onBackPressed() {
        if (!(presenterHolder.presenter as AbstractFlowPresenter).onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Performs the same removal and re-arming as onPause, so the next onResume posts the runnable
     * again.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        getPresenter().saveState(outState)

        val manager = onboardingManager
        val runnable = manager.viewModel
        if (runnable != null) {
            manager.container.removeCallbacks(runnable)
            manager.viewModel.mayPost = true
        }

        // changingConfigurations is non-zero only when the activity is destroyed for a
        // configuration change, such as a rotation. A plain stop or finish therefore stores false.
        configurationChanged = changingConfigurations > 0
        outState.putBoolean("CONFIGURATION_CHANGED", configurationChanged)
        outState.putBoolean("NEXT_CONNECTION_ASYNCHRONOUS", nextConnectionAsynchronous)
        outState.putString("NEXT_CONNECTION", nextConnection)
        outState.putBoolean("GPS_DIALOG_IN_SCREEN", gpsDialog.shown)

        super.onSaveInstanceState(outState)
    }

    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the GPS settings dialog.
        if (1235 == requestCode) {
            // Any result other than a cancel retries the saved connection with its saved
            // asynchronous flag. A cancel sends back the activity held by the dialog's weak
            // reference, or does nothing if that reference has been cleared.
            if (resultCode != RESULT_CANCELED) {
                (presenterHolder.presenter as AbstractFlowPresenter)
                        .handleStepConnection(nextConnection, nextConnectionAsynchronous, null)
            } else {
                gpsDialog.activityRef.get()?.onBackRequested()
            }
            // The shown flag is reset in both branches.
            gpsDialog.shown = false
        } else if (RequestCodeRegistry.getCode("registration") == requestCode) {
            // RESULT_OK posts "success", any code other than OK or cancel posts "failed", and a
            // cancel posts nothing.
            if (RESULT_OK == resultCode) {
                EventBus.getDefault().post(MeliDriverRegistrationFinishEvent("success"))
            } else if (resultCode != RESULT_CANCELED) {
                EventBus.getDefault().post(MeliDriverRegistrationFinishEvent("failed"))
            }
        }
    }

    /**
     * Overridable check run from onCreate. A workflow manager without a flow DTO sends the user
     * back to the first step, and a missing workflow manager throws.
     */
    open fun restartIfNoSession() {
        if (getFlowManager()!!.flowDTO == null) {
            hideProgress()
        }
    }

    /**
     * A step with components gets its layout and toolbar built. A null step, or one without
     * components, shows the error view instead.
     */
    override fun showStep(stepDTO: StepDTO?) {
        if (stepDTO != null && stepDTO.components != null) {
            getPresenter().createLayoutComponents(stepDTO.components, stepDTO.componentOrder)
            getPresenter().updateToolbar(stepDTO)
            // The menu is replaced and rebuilt only for a non-empty item list.
            if (stepDTO.data != null && stepDTO.data.menu != null) {
                val menu = stepDTO.data.menu
                if (menu.items != null && !menu.items.isEmpty()) {
                    menuItems = menu.items
                    invalidateOptionsMenu()
                }
            }
            val presenter = presenterHolder.presenter as AbstractFlowPresenter
            val workFlowManager = presenter.workFlowManager
            // Custom events are read from the workflow manager's current step, not from the
            // stepDTO argument.
            if (workFlowManager != null && workFlowManager.currentStep != null &&
                    workFlowManager.currentStep.data != null) {
                val data = workFlowManager.currentStep.data
                if (data.customEvents != null && !data.customEvents.isEmpty()) {
                    // Events run in list order, and event names other than start and stop are
                    // ignored.
                    for (event in data.customEvents) {
                        // Only real time tracking events have a handler.
                        if (event.eventType == "rtt_events" && androidx.window.core.a.f != null) {
                            val eventData = event.eventData
                            when (eventData?.eventName) {
                                "rtt_start_tracking" -> {
                                    // The cast expects start-tracking data to be a
                                    // RealTimeTrackingEventDataDTO, and any other type throws
                                    // ClassCastException. deviceToRegister and externalEntity are
                                    // dereferenced without null checks.
                                    val deviceData = eventData as RealTimeTrackingEventDataDTO
                                    val application = BaseApplication.instance
                                    // Missing configuration values fall back as follows: 10000 for
                                    // minTimeBetweenUpdates, 10 for minDistanceBetweenUpdates,
                                    // HIGH_ACCURACY for the priority, 60000 for timeToSync and
                                    // true for notifyStartAndStopEvent.
                                    val locationConfigurations = LocationConfigurations(
                                            deviceData.configurations?.minTimeBetweenUpdates ?: 10000L,
                                            deviceData.configurations?.minDistanceBetweenUpdates ?: 10F,
                                            deviceData.configurations?.locationPriority
                                                    ?: LocationPriority.HIGH_ACCURACY,
                                            deviceData.configurations?.timeToSync ?: 60000L,
                                            deviceData.configurations?.notifyStartAndStopEvent ?: true
                                    )
                                    val entityId = deviceData.deviceToRegister.externalEntity.entityId
                                    val entityType = deviceData.deviceToRegister.externalEntity.entityType
                                    val external = ExternalEntityToRegister2(entityType, entityId)
                                    // The transport is optional, while the external entity is
                                    // always required.
                                    val transport = if (deviceData.deviceToRegister.transport != null) {
                                        TransportToRegister2(
                                                deviceData.deviceToRegister.transport.externalId,
                                                deviceData.deviceToRegister.transport.externalType
                                        )
                                    } else {
                                        null
                                    }
                                    val deviceToRegister = DeviceToRegister2(external, transport,
                                            deviceData.deviceToRegister.metadata)
                                    RealTimeTracking.startTracking(application, deviceToRegister, locationConfigurations)
                                }
                                "rtt_stop_tracking" -> {
                                    RealTimeTracking.stopTracking(BaseApplication.instance)
                                }
                            }
                        }
                    }
                }
            }
            return
        }
        showError()
    }

    /**
     * Goes back to the first step, clearing the task.
     */
    override fun hideProgress() {
        // The activity unregisters first, so it receives no further EventBus events while it
        // finishes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val intent = Intent(this, FirstStepActivity::class.java)
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task before
        // FirstStepActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun showNextStep(backgroundColor: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        getPresenter().setBackgroundColorInternal(Color.parseColor(backgroundColor))
    }

    /**
     * Read by onEvent(FlowNextStepEvent) right after the next activity starts. It is true only
     * when the flow's current step has the remove_from_back_stack behaviour.
     */
    open fun shouldRemoveFromBackStack(): Boolean {
        return if (getFlowManager() != null) {
            hasStepFlag("remove_from_back_stack",
                    getFlowManager()!!.currentStep)
        } else {
            false
        }
    }

    /**
     * Matches the exact string against the step's navigationBehaviours. A null step, data or list
     * gives false.
     */
    fun hasStepFlag(flag: String, stepDTO: StepDTO?): Boolean {
        if (stepDTO != null && stepDTO.data != null) {
            val data = stepDTO.data
            if (data.navigationBehaviours != null) {
                return data.navigationBehaviours.contains(flag)
            }
        }
        return false
    }

    /**
     * Casts the application to BaseApplication, which throws for any other application class. The
     * manager it returns may still be null.
     */
    fun getFlowManager(): WorkFlowManager? {
        return (application as BaseApplication).workFlowManager
    }

    /**
     * Opens url with ACTION_VIEW, and an internal link is restricted to this app's own package.
     * When requestType maps to a registered request code, the result comes back through
     * onActivityResult, as it does for "registration". Otherwise the activity is started without a
     * result. If no activity can handle the link, the error goes to crash reporting and is not
     * rethrown.
     */
    fun openDeepLink(url: String?, isInternal: Boolean, requestType: String?) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(url)
            intent.action = Intent.ACTION_VIEW

            if (isInternal) {
                intent.`package` = packageName
            }

            val hasRequestCode = !TextUtils.isEmpty(requestType) &&
                    RequestCodeRegistry.getCode(requestType!!) != null

            if (hasRequestCode) {
                startActivityForResult(intent, RequestCodeRegistry.getCode(requestType!!)!!)
            } else {
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            CrashReporter.reportWithContext("open_external_deeplink", url,
                    TrackableException("Could not open the given link", e))
        }
    }

    /**
     * EventBus delivers each posted event to the onEvent method for its type on registered
     * subscribers. Without a condition, the dialer opens at once. With a location condition, the
     * handler gets two runnables that differ only in their last argument. Any other condition type
     * does nothing. The action's tracks are sent in every case.
     */
    open fun onEvent(callActionDTO: CallActionDTO) {
        if (callActionDTO.condition == null) {
            dialPhone(callActionDTO)
        } else {
            val condition = callActionDTO.condition
            val presenter = presenterHolder.presenter as AbstractFlowPresenter
            var conditionHandler: ConditionHandler? = null
            if (condition is LocationConditionDTO) {
                conditionHandler = LocationConditionHandler(condition, this, presenter, null)
            }
            conditionHandler?.handle(CallActionRunnable(this, callActionDTO, 0),
                    CallActionRunnable(this, callActionDTO, 1))
        }

        PageEventTracker().startEventTracking(this, callActionDTO.tracks)
    }

    /**
     * Follows the same pattern as the call action, but the modal's own tracks go to the condition
     * handler. No event tracking runs here, because showModal tracks the page when it adds the
     * modal.
     */
    open fun onEvent(showModalActionDTO: ShowModalActionDTO) {
        val actionCondition = showModalActionDTO.condition

        if (actionCondition == null) {
            showModal(showModalActionDTO.data)
        } else {
            val track: TrackDTO? = if (showModalActionDTO.data != null) showModalActionDTO.data.tracks else null
            val condition = showModalActionDTO.condition
            val presenter = presenterHolder.presenter as AbstractFlowPresenter
            var conditionHandler: ConditionHandler? = null
            if (condition is LocationConditionDTO) {
                conditionHandler = LocationConditionHandler(condition, this, presenter, track)
            }
            conditionHandler?.handle(ShowModalActionRunnable(this, actionCondition, showModalActionDTO, 0),
                    ShowModalActionRunnable(this, actionCondition, showModalActionDTO, 1))
        }
    }

    /**
     * Follows the same condition pattern as the call action, for a deep link. The tracks are sent
     * whether or not the link opens.
     */
    open fun onEvent(deepLinkActionDTO: DeepLinkActionDTO) {
        if (deepLinkActionDTO.condition == null) {
            openDeepLink(deepLinkActionDTO.data, deepLinkActionDTO.isInternal, deepLinkActionDTO.requestType)
        } else {
            val condition = deepLinkActionDTO.condition
            val presenter = presenterHolder.presenter as AbstractFlowPresenter
            var conditionHandler: ConditionHandler? = null
            if (condition is LocationConditionDTO) {
                conditionHandler = LocationConditionHandler(condition, this, presenter, null)
            }
            conditionHandler?.handle(DeepLinkActionRunnable(this, deepLinkActionDTO, 0),
                    DeepLinkActionRunnable(this, deepLinkActionDTO, 1))
        }

        PageEventTracker().startEventTracking(this, deepLinkActionDTO.tracks)
    }

    /**
     * Restarts the whole flow, then follows the connection named in the action's data
     * synchronously.
     */
    open fun onEvent(logoutActionDTO: LogoutActionDTO) {
        val nextStep = logoutActionDTO.data
        (presenterHolder.presenter as AbstractFlowPresenter).restartEntireFlow(false)
        (presenterHolder.presenter as AbstractFlowPresenter).handleStepConnection(nextStep, false, null)

        PageEventTracker().startEventTracking(this, logoutActionDTO.tracks)
    }

    /**
     * Builds the next step's intent. It then either starts a new activity or, when the step reuses
     * this activity, hands the intent to onNewIntent directly.
     */
    open fun onEvent(flowNextStepEvent: FlowNextStepEvent) {
        val uiType = flowNextStepEvent.nextStepUiType
        val intent = buildStepIntent(flowNextStepEvent.nextStepId, uiType)

        if (flowNextStepEvent.modalDTO != null) {
            // The started activity's onCreate picks this extra up and shows the modal.
            intent.putExtra("session_expired_modal", flowNextStepEvent.modalDTO)
        }

        if (flowNextStepEvent.isNewActivity) {
            startActivity(intent)
            // A current step marked remove_from_back_stack is finished after the next activity
            // starts, with no transition animation.
            if (shouldRemoveFromBackStack()) {
                finish()
                overridePendingTransition(0, 0)
            }
        } else {
            // If current step leads to same activity, I just trigger onNewIntent.
            onNewIntent(intent)
        }
    }

    /**
     * Every dismissal of a blocking modal finishes this activity.
     */
    open fun onEvent(blockingModalDismissedEvent: BlockingModalDismissedEvent?) {
        finish()
    }

    /**
     * Sends the current onboarding's tracks, if there is an onboarding, then clears the onboarding
     * and its shown flag.
     */
    override fun reset() {
        val manager = onboardingManager
        val onboarding = manager.onboarding
        if (onboarding != null) {
            PageEventTracker().startEventTracking(manager.activity, onboarding.tracks)
        }
        manager.shown = false
        manager.onboarding = null
    }

    /**
     * Only marks the onboarding as shown, and nothing is redrawn here.
     */
    override fun refresh() {
        onboardingManager.shown = true
    }

    /**
     * The map tap's label is opened as an external link without a request code.
     */
    open fun onEvent(onMapTappedEventAction: OnMapTappedEventAction) {
        openDeepLink(onMapTappedEventAction.label, false, null)
        PageEventTracker().startEventTracking(this, onMapTappedEventAction.track)
    }

    /**
     * Registers the geofences with the platform client only when location permission is granted.
     * Android 10 (Q) and later need background location, and earlier versions need fine location.
     * Throws if the manager's context reference has been cleared.
     */
    fun registerGeofences(geofences: List<DriverGeofence>?, isFromBackground: Boolean) {
        val manager = geofenceManager
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(manager.contextRef.get()!!,
                    "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(manager.contextRef.get()!!,
                    "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
        }

        if (geofences != null && hasPermission) {
            val oldMap = DriverSharedPreferences.getCurrentGeoFences(manager.contextRef.get())

            val builder = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            // needsUpdate starts true when no map is stored or its size differs. It also becomes
            // true if any id is missing or stored with a different value. Example: stored {a, b}
            // and new [a, b'] with b' unequal to b means an update. New [a, b] with equal values
            // means nothing is re-registered.
            var needsUpdate = !(oldMap != null && oldMap.size == geofences.size)
            val currentGeofences = HashMap<String, DriverGeofence>()
            for (geofence in geofences) {
                // Each geofence triggers on entry only, over a circle of radiusInMeters. Its
                // expiration is converted from hours to milliseconds, so 2 hours become 7200000. A
                // null id throws.
                builder.addGeofence(Geofence.Builder().setRequestId(geofence.id!!)
                        .setCircularRegion(geofence.latitude, geofence.longitude, geofence.radiusInMeters.toFloat())
                        .setExpirationDuration(TimeUnit.HOURS.toMillis(geofence.expirationInHours.toLong()))
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build())

                currentGeofences.put(geofence.id!!, geofence)
                if (oldMap == null || !oldMap.containsKey(geofence.id) ||
                        oldMap[geofence.id] != geofence) {
                    needsUpdate = true
                }
            }

            // If old list of geofences differs from current, we update them all.
            if (needsUpdate) {
                // Old geofences are removed before anything is re-registered. An empty list only
                // removes them and stores nothing.
                manager.removeGeofences2()
                if (!geofences.isEmpty()) {
                    val context = manager.contextRef.get()
                    // The stored map, keyed by id, is what the next call compares against.
                    val serializedGeofences = SerializationManager.getInstance().serialize(currentGeofences)
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putString("driverCurrentGeoFences", serializedGeofences).commit()
                    val request = builder.build()
                    val geofencingClient = LocationServices.getGeofencingClient(manager.contextRef.get()!!)
                    // The request uses INITIAL_TRIGGER_ENTER, so a device already inside a region
                    // gets an enter event when registration completes.
                    geofencingClient.addGeofences(request, manager.createGeofenceIntent(isFromBackground))
                            .addOnCompleteListener(SwitchingCallback(geofences, 0) as com.google.android.gms.tasks.OnCompleteListener<Void>)
                }
            }
        }
    }

    /**
     * Page tracking runs only when no configuration change is in progress, a track exists and the
     * loading view is hidden.
     */
    fun trackStep(track: TrackDTO?) {
        val loadingVisible = loadingView.visibility == View.VISIBLE
        if (!configurationChanged && track != null && !loadingVisible) {
            // Track a copy so later changes to the step data are not reflected.
            val clonedTrack = track.copy()
            onTrackDataReady(clonedTrack)
            PageEventTracker().startPageTracking(this, clonedTrack)
        }
    }

    fun dialPhone(callActionDTO: CallActionDTO) {
        val phoneNumber = callActionDTO.data
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills in the dialer and places no call. Surrounding whitespace is
        // trimmed, and a null number gives a URI of just "tel:".
        intent.data = Uri.parse("tel:" + phoneNumber.orEmpty().trim())
        startActivity(intent)
    }

    /**
     * Shows a modal that has at least one component, as a ComponentsModal fragment under the tag
     * "DialogTag". While a fragment with that tag exists, further modals are dropped. The modal is
     * registered with EventBus only when it must dismiss on an action press. Its page is tracked
     * only when it is actually added.
     */
    fun showModal(modalDTO: ModalDTO?) {
        if (modalDTO != null && modalDTO.components != null && !modalDTO.components.isEmpty()) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Create and show the dialog, but only if it is not there already.
            if (fragmentManager.findFragmentByTag("DialogTag") == null) {
                val componentsModal: Fragment = ComponentsModal()

                val bundle = Bundle()
                bundle.putParcelable("DIALOG_CONTENT_DATA", modalDTO)
                componentsModal.arguments = bundle
                if (modalDTO.isShouldDismissOnActionPress && !EventBus.getDefault().isRegistered(componentsModal)) {
                    EventBus.getDefault().register(componentsModal)
                }
                fragmentTransaction.add(componentsModal, "DialogTag")
                // Commit the transaction
                fragmentTransaction.commit()
                PageEventTracker().startPageTracking(this, modalDTO.tracks)
            }
        }
    }

    /**
     * Shows at most one tooltip per call: the first of the current step's tooltips whose id is not
     * stored as shown. A delayed display waits 500 ms, and otherwise the tooltip is posted to the
     * container's queue. Tracking is optional; onEvent(TabChangeEvent) shows tooltips without it.
     */
    fun showTooltip(delayed: Boolean, shouldTrack: Boolean) {
        val presenter = presenterHolder.presenter as AbstractFlowPresenter?
        if (presenter != null && presenter.workFlowManager != null) {
            val stepDTO: BaseStepDTO? = presenter.workFlowManager!!.currentStep
            if (stepDTO != null && stepDTO.data != null) {
                val tooltips = stepDTO.data.tooltips
                if (tooltips != null && !tooltips.isEmpty()) {
                    val showedTooltip = DriverSharedPreferences.getShowedTooltip(this)
                    for (tooltipDTO in tooltips) {
                        if (!showedTooltip.contains(tooltipDTO.id)) {
                            val anchoredView: View = getPresenter().componentContainer
                            if (delayed) {
                                anchoredView.postDelayed(TooltipRunnable(this, anchoredView, tooltipDTO, 0), 500L)
                            } else {
                                anchoredView.post(TooltipRunnable(this, anchoredView, tooltipDTO, 1))
                            }
                            if (shouldTrack) {
                                PageEventTracker().startPageTracking(this, tooltipDTO.tracks)
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Under the state's lock, and only when a is set: the popup cast from b is dismissed, after
     * its animation style is set to 0 for a non-animated dismissal. The layout cast from c_2 is
     * unregistered from EventBus, and a is then cleared, so a repeated call does nothing.
     */
    fun dismissTooltip(dismissAnimated: Boolean) {
        val state = tooltipState
        synchronized(state) {
            if (state.a) {
                if (!dismissAnimated) {
                    (state.b as PopupWindow?)?.animationStyle = 0
                }
                (state.b as PopupWindow?)?.dismiss()
                val toolTipLayout = state.c_2 as TooltipLayout?
                if (toolTipLayout != null) {
                    if (EventBus.getDefault().isRegistered(toolTipLayout)) {
                        EventBus.getDefault().unregister(toolTipLayout)
                    }
                }
                state.a = false
            }
        }
    }

    /**
     * Re-anchors the shown popup to the view held in the weak reference d. Width and height of -1
     * keep the popup's current size. A null or collected anchor leaves the popup where it is.
     */
    fun updateTooltipPosition() {
        val state = tooltipState
        if (state.a) {
            val anchorReference = state.d as WeakReference<*>?
            if (anchorReference != null) {
                val anchor = anchorReference.get() as View?
                if (anchor != null) {
                    (state.b as PopupWindow?)?.update(anchor, 0, 0, -1, -1)
                }
            }
        }
    }

    /**
     * Acts as a toggle. A tab change dismisses a shown tooltip with animation; otherwise it shows
     * the next tooltip after the delay, without tracking.
     */
    open fun onEvent(tabChangeEvent: TabChangeEvent) {
        if (tooltipState.a) {
            dismissTooltip(true)
        } else {
            showTooltip(true, false)
        }
    }

    /**
     * A null step does nothing. The step view update runs on the UI thread, immediately if the
     * caller is already on it.
     */
    override fun updateStep(stepDTO: StepDTO?) {
        if (stepDTO != null) {
            runOnUiThread(PairKindRunnable(this, stepDTO, 6))
            val stepData = stepDTO.data
            if (stepData != null && stepData.modal != null) {
                val modalDTO = stepData.modal
                // One-time modals are remembered per id in preferences. Other modals depend on a
                // single shouldShowDialog flag shared by all steps, which is cleared once any such
                // modal is shown.
                if (modalDTO.isShowOneTime) {
                    // One time modals are shown only if they were not shown before.
                    if (!DriverSharedPreferences.getShowedOneTimeModals(applicationContext).contains(modalDTO.id)) {
                        showModal(stepData.modal)
                        DriverSharedPreferences.addShowedOneTimeModal(applicationContext, modalDTO.id)
                    }
                } else if (DriverSharedPreferences.shouldShowDialog(this)) {
                    showModal(stepData.modal)
                    // After shown, I mark it as false since we need it to be shown only one time.
                    DriverSharedPreferences.setShouldShowDialog(this, false)
                }
            }
        }
    }

    companion object {

        /**
         * Starting value when no show-as-action string matches. It equals SHOW_AS_ACTION_NEVER.
         */
        const val NO_FLAGS = 0

        /**
         * Static entry point for component actions. The condition's trueResult, when set, goes to
         * the presenter's trackStep with the component's tracks and submit data. A missing
         * condition, a missing result or an empty trueResult does nothing.
         */
        @JvmStatic
        fun dispatchActionToPresenter(activity: MeliDriverFlowActivity<*, *, *>, dto: ActionComponentDataDTO) {
            val condition = dto.condition
            if (condition != null && condition.result != null && !TextUtils.isEmpty(condition.result.trueResult)) {
                (activity.presenterHolder.presenter as AbstractFlowPresenter).trackStep(condition.result.trueResult,
                    dto.tracks, dto.submitData)
            }
        }

        /**
         * Works like dispatchActionToPresenter, except the step comes from value. A null or empty
         * value does nothing.
         */
        @JvmStatic
        fun dispatchActionWithValue(activity: MeliDriverFlowActivity<*, *, *>,
                                    dto: ActionComponentDataDTO, value: String?) {
            if (!TextUtils.isEmpty(value)) {
                (activity.presenterHolder.presenter as AbstractFlowPresenter).trackStep(value,
                    dto.tracks, dto.submitData)
            }
        }
    }
}
