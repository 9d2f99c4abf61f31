/*
 * Runs a server-driven, step-based work flow screen: it syncs the step history, stored component
 * outputs and the device position with a server, merges the returned flow into the shared workflow
 * manager, and shows the current step with its modals, tooltips and geofences on the bound flow
 * activity. A sync starts with a location request. onLocation or onLocationError builds the
 * payload, sendSync sends it through flowApi, and the annotated subscriber methods pass the result
 * to applyFlowData or handleRequestError. Results, errors and geofences that arrive while no view
 * is attached are kept in pending fields and replayed by bindView. onStartView must run first,
 * because almost every method dereferences workFlowManager with a non-null assertion.
 */
package com.tortadex.driver.presenterview.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.OnboardingOverlayRunnable
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.JsonSyntaxException
import com.tortadex.driver.BaseApplication
import com.tortadex.driver.R
import com.tortadex.driver.modal.ModalDismissedEvent
import com.tortadex.driver.model.DriverGeofence
import com.tortadex.driver.model.FlowDTO
import com.tortadex.driver.model.FlowSyncDTO
import com.tortadex.driver.model.PositionDTO
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO
import com.tortadex.driver.model.components.event.actions.ChangeVisibilityAction
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.step.StepDataDTO
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.model.tracks.TrackingEvent
import com.tortadex.driver.mvvm.splash.SplashActivity
import com.tortadex.driver.notifications.configuration.MeliDriverNotificationConfigurator
import com.tortadex.driver.notifications.event.MeliDriverMessageNotificationEvent
import com.tortadex.driver.presenterview.BasePresenter
import com.tortadex.driver.presenterview.MeliDriverGenericActivity
import com.tortadex.driver.presenterview.flow.FlowPresenterRunnable
import com.tortadex.driver.repository.QRRepository
import com.tortadex.driver.service.MeliDriverLocationProvider
import com.tortadex.driver.util.DriverSharedPreferences
import com.tortadex.driver.util.NetworkEndpointUtils
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.util.error.ErrorState
import com.tortadex.driver.view.tooltip.TooltipWasReadEvent
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId
import com.tortadex.driver.service.LocationResultListener
import com.tortadex.driver.login.LoginListener
import com.tortadex.driver.login.LoginCallback
import com.tortadex.driver.login.LoginEventObserver
import com.tortadex.driver.login.RegistrationEventObserver
import com.tortadex.driver.api.FlowApi
import com.tortadex.driver.WorkFlowManager
import com.tortadex.driver.mvp.view.MvpView
import com.tortadex.driver.view.components.ComponentEventListener
import com.tortadex.android.rtt.RealTimeTracking
import com.tortadex.driver.AppModules
import com.tortadex.driver.tracking.PageEventTracker
import com.tortadex.driver.step.scanner.util.QRTracker
import com.tortadex.driver.presenterview.flow.FlowView
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity
import java.lang.ref.WeakReference
import java.util.AbstractMap
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import retrofit2.Response
import de.greenrobot.event.EventBus

/**
 * Subclasses can override canUseLocation, sendFlowSync, buildFlowSyncDTO, bindView, onBackPressed
 * and onFlowSyncSuccess. Most of the persistent state lives in shared preferences and in the
 * application-wide workflow manager, not in this object.
 */
abstract class AbstractFlowPresenter(context: Context, @JvmField val requesterKey: String) :
    BasePresenter(), LocationResultListener, LoginListener, LoginCallback {
  /**
   * Holds the most recent sync call so that onBackPressed can cancel it if it is still running;
   * each sendSync replaces it.
   */
  var syncRequest: PendingRequest<*>? = null
  @JvmField var qrRepository: QRRepository? = null
  @JvmField val flowApi: FlowApi
  @JvmField var workFlowManager: WorkFlowManager? = null
  var currentStep: StepDTO? = null
  /**
   * Saved and restored through the state bundle, so "on_view_created" is dispatched once per
   * presenter state even if the view is rebuilt.
   */
  var hadSentOnCreateEvent = false
  /**
   * Geofences from a response that arrived while no view was attached; bindView registers them and
   * then sets this back to null.
   */
  var pendingComponents: List<*>? = null
  /**
   * When true, bindView starts a location request and a sync instead of showing the cached step.
   * Both applyFlowData and handleRequestError clear it.
   */
  var needsFlowRequest = false
  /**
   * Set by every handleStepConnection call, even one that returns early. addStoredOutputs sends it
   * as "submit_data", and applyFlowData clears it.
   */
  var submitData: HashMap<String, Any>? = null
  /**
   * Set after bindView first draws the step with its modal or tooltip. Later binds only call
   * updateStep, and onCreateView resets it.
   */
  var stepVisualized = false
  /**
   * The next step id sent with the following sync. It is null when the sync comes from bindView's
   * flow-request path.
   */
  @JvmField var locationSource: String? = null
  val mainHandler = Handler(Looper.getMainLooper())
  /**
   * A success body that came in while detached. bindView posts a runnable to deal with it after
   * the view is bound.
   */
  @JvmField var pendingFlow: FlowDTO? = null
  @JvmField var pendingFlowError: RequestException? = null
  /**
   * Taken from the location's mock flag in onLocation and passed with every registerGeofences
   * call.
   */
  var positionVerified = false

  @JvmField var loginHandler: LoginEventObserver? = null
  @JvmField var flowSyncHandler: RegistrationEventObserver? = null

  /**
   * Reads the weak reference that init creates and bindView replaces, so it returns the context of
   * the most recent bind.
   */
  val context: Context
    get() = contextRef.get() as Context

  /**
   * Builds the REST client once per presenter, on the API endpoint for this context. Every flowApi
   * call carries a RequesterId built from requesterKey.
   */
  init {
    val endpoint = NetworkEndpointUtils.getApiEndpointUrl(context)
    val builder = com.quanerex.android.restclient.RestClient.newBuilder(endpoint)
    builder.addAdapterFactory(com.quanerex.android.restclient.adapter.bus.BusCallAdapterFactory())
    builder.addConverterFactory(com.quanerex.android.restclient.converter.ResponseConverterFactory.create())
    val requesterId = RequesterId.from(requesterKey)
    builder.tags.put(RequesterId::class.java, requesterId)
    flowApi = builder.create(FlowApi::class.java)
    contextRef = WeakReference(context)
  }

  /**
   * Listens to the same two identifiers as onFlowSyncError. A result handled while a view is
   * attached is applied at once; otherwise it waits in pendingFlow for bindView.
   */
  @com.quanerex.android.restclient.adapter.bus.annotation.Subscribe(identifier = [1, 2])
  open fun onFlowSyncSuccess(response: Response<FlowDTO>) {
    if (isViewAttached()) {
      // This asserts a non-null body only on the attached path; on the detached path a null body
      // is simply stored.
      applyFlowData(response.body()!!)
    } else {
      pendingFlow = response.body()
    }
  }

  /**
   * The error counterpart of onFlowSyncSuccess. It follows the same rule: handle now if attached,
   * otherwise keep the exception in pendingFlowError.
   */
  @com.quanerex.android.restclient.adapter.bus.annotation.Subscribe(identifier = [1, 2])
  fun onFlowSyncError(requestException: RequestException) {
    if (isViewAttached()) {
      handleRequestError(requestException)
    } else {
      pendingFlowError = requestException
    }
  }

  /**
   * Works with a view attached, because it casts view to the generic activity. The message depends
   * on workFlowManager.position: 1 gives the delivered-failure title, 2 the not-delivered title,
   * and both add a close action.
   */
  fun handleRequestError(e: RequestException) {
    // A 403 or 419 response ends the session: logout(true) resets the flow and only hides
    // progress. It does not relaunch the splash screen.
    if (e.response != null && (e.response.code == 403 || e.response.code == 419)) {
      logout(true)
    } else {
      // Dropping the stored next step and the flow-request flag stops the failed sync from being
      // retried on the next bind.
      DriverSharedPreferences.clearNextStep(context)
      needsFlowRequest = false
      (view as MeliDriverGenericActivity<*, *>).hideLoading()
      (view as MeliDriverGenericActivity<*, *>).showContent()
      val statusCode = LoginUtils.errorCategory(e)
      var message: String? = null
      var hasCloseAction = false
      if (workFlowManager!!.position == 1) {
        message = context.resources.getString(R.string.melidriver_error_view_delivered_title)
        LoginUtils.trackError("DELIVERY_FAILED", context, getScreenName())
        hasCloseAction = true
      } else if (workFlowManager!!.position == 2) {
        message = context.resources.getString(R.string.melidriver_error_view_not_delivered_title)
        LoginUtils.trackError("NOT_DELIVERED_FAILED", context, getScreenName())
        hasCloseAction = true
      }
      // Example: category 0 with position 0 shows the error with no listener and no message. Any
      // other category, or position 1 or 2, shows it with a snackbar listener and the chosen
      // title.
      if (statusCode == 0 && !hasCloseAction) {
        showError(ErrorState(e), null, null, false)
      } else {
        val errorSnackbar = com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar(this)
        showError(ErrorState(e), errorSnackbar, message, hasCloseAction)
      }
      // Position is reset after the message is chosen, so a later error falls back to the generic
      // case unless position is set again.
      workFlowManager!!.position = 0
    }
  }

  /**
   * Sends the sync with the device's default time-zone id and the endpoint scope. The caller keeps
   * the returned request so it can be cancelled.
   */
  open fun sendFlowSync(flowSync: FlowSyncDTO): PendingRequest<*> {
    return flowApi.syncFlow(
        flowSync, TimeZone.getDefault().id, NetworkEndpointUtils.getEndpointScope(context))
  }

  /**
   * Applies a successful sync. It stores the session id, clears errors, outputs and the next step,
   * merges the steps into the workflow manager and posts the next-step event. Geofences are
   * registered now, or kept for bindView.
   */
  fun applyFlowData(response: FlowDTO) {
    val sessionId = response.sessionId
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    // commit writes the session id synchronously before any later step reads preferences.
    preferences.edit().putString("driverSId", sessionId).commit()

    errorState = null
    submitData = null

    if (response.applicationConfig != null) {
      ViewUtils.updateImageCacheIfNeeded(context, response.applicationConfig.imagesCacheVersion)
    }

    if (response.notificationMessages != null) {
      DriverSharedPreferences.saveNotificationStatus(context, response.notificationMessages)
    }

    // Outputs that were already sent are dropped, so addStoredOutputs does not send them again on
    // the next sync.
    DriverSharedPreferences.clearOutputs(context)
    DriverSharedPreferences.clearNextStep(context)
    hideError()
    needsFlowRequest = false

    DriverSharedPreferences.setShouldShowDialog(context, true)
    // Resets the delivery position that handleRequestError reads to choose its message.
    workFlowManager!!.position = 0

    val wasSessionExpiredWithPacks = DriverSharedPreferences.isSessionExpiredWithPendingPacks(context)
    // The history restarts empty after every sync; updateCurrentStep then adds the newly shown
    // step.
    workFlowManager!!.stepHistory.clear()

    // isCurrentStepEqual compares against the old currentStepKey before the merge below. It can
    // only be true when a flow was already loaded.
    val newFlowStep =
    response.steps[response.currentStepId]
    val isCurrentStepEqual: Boolean =
    workFlowManager!!.flowDTO != null && newFlowStep!!.id == workFlowManager!!.currentStepKey
    // The first response is stored whole. Later ones only add or overwrite steps by id and move
    // currentStepId, so other fields such as sessionConfig stay as they were in the first flow.
    if (workFlowManager!!.flowDTO == null) {
      workFlowManager!!.flowDTO = response
    } else {
      workFlowManager!!.flowDTO!!.steps.putAll(response.steps)
      workFlowManager!!.flowDTO!!.currentStepId = response.currentStepId
    }

    // After an expiry with pending packs, the next step carries the session config's expired-session
    // modal instead of none.
    if (wasSessionExpiredWithPacks && workFlowManager!!.flowDTO!!.sessionConfig != null) {
      workFlowManager!!.postNextStepEvent(
          newFlowStep, isCurrentStepEqual,
          workFlowManager!!.flowDTO!!.sessionConfig.sessionExpiredModal)
    } else {
      workFlowManager!!.postNextStepEvent(newFlowStep, isCurrentStepEqual, null)
    }
    // Geofences are registered only when an activity exists; otherwise bindView registers them
    // later with the same positionVerified flag.
    if (isViewAttached()) {
      (view as MeliDriverFlowActivity<*, *, *>)
          .registerGeofences(response.geofences, positionVerified)
    } else {
      pendingComponents = response.geofences
    }
  }

  /**
   * Clears every local trace of the session: scanned QR data, session preferences, the loaded
   * flow, the step history and image caches. Then, if a view is attached, it triggers a refresh
   * through a FlowRefreshListener built with 0, all inside one performance trace.
   */
  fun restartEntireFlow(isSessionExpiredWithPacks: Boolean) {
    val myTrace = com.google.firebase.perf.FirebasePerformance.startTrace("restartEntireFlowData")
    getQrRepository().clearScannedData()
    val context = context

    DriverSharedPreferences.resetSessionData(context)

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    // The expired-with-packs flag is committed here, and the next applyFlowData reads it to decide
    // whether to attach the expired-session modal.
    preferences
        .edit()
        .putBoolean("expired_session_with_packs", isSessionExpiredWithPacks)
        .commit()

    // Setting flowDTO to null makes the next applyFlowData store the response whole instead of
    // merging it.
    workFlowManager!!.flowDTO = null
    workFlowManager!!.stepHistory.clear()

    // Without an initialized Fresco there is no image cache to clear.
    if (Fresco.hasBeenInitialized()) {
      // Empties the bitmap and encoded memory caches and both disk caches.
      Fresco.getImagePipeline().clearCaches()
    }

    if (isViewAttached()) {
      FlowRefreshListener(view as MeliDriverFlowActivity<*, *, *>, 0).onRefresh()
    }
    myTrace.stop()
  }

  /**
   * Makes stepKey the current step, adds it to the history unless it repeats the last entry, and
   * saves the step's track path and status for QR tracking. A null key still clears
   * currentStepKey.
   */
  fun updateCurrentStep(stepKey: String?) {
    workFlowManager!!.currentStepKey = stepKey
    if (stepKey != null) {
      // Example: with history [A, B], key B leaves it unchanged and key A gives [A, B, A]. Only an
      // immediate repeat is skipped.
      if (workFlowManager!!.stepHistory.isEmpty() ||
          stepKey != workFlowManager!!.stepHistory.last) {
        workFlowManager!!.stepHistory.add(stepKey)
      }
    }
    // If the key has no step in the loaded flow, currentStep becomes null and the QR tracker
    // values stay as they were.
    currentStep = workFlowManager!!.getStep(stepKey)

    if (currentStep == null) {
      return
    }

    // Save track id for QR Tracking
    var trackId: String? = null
    if (currentStep!!.data != null &&
        currentStep!!.data.tracks != null &&
        currentStep!!.data.tracks.melidataTrack != null &&
        currentStep!!.data.tracks.melidataTrack.pageView != null &&
        currentStep!!.data.tracks.melidataTrack.pageView.path != null) {
      trackId = currentStep!!.data.tracks.melidataTrack.pageView.path
    }
    // An empty or missing path leaves the previous dataKey in place.
    if (!TextUtils.isEmpty(trackId)) {
      QRTracker.getInstance().dataKey = trackId
    }

    // Get package status and save for QR Tracking
    var status: String? = null
    if (currentStep!!.data != null) {
      // gaTrackCategory takes priority over the analytics page id.
      if (currentStep!!.data.gaTrackCategory != null) {
        status = currentStep!!.data.gaTrackCategory
      } else if (currentStep!!.data.tracks != null &&
          currentStep!!.data.tracks.analyticsTrack != null &&
          currentStep!!.data.tracks.analyticsTrack.pageView != null &&
          currentStep!!.data.tracks.analyticsTrack.pageView.pageId != null) {
        status = currentStep!!.data.tracks.analyticsTrack.pageView.pageId
      }
    }
    if (status != null) {
      QRTracker.getInstance().expiryKey = status
    }
  }

  /**
   * Returns true only when the action is a ChangeVisibilityAction whose visibility is "visible". A
   * "hidden" action or a missing action returns false. The event itself must not be null.
   */
  fun isVisibilityChange(componentObservedEvent: ComponentObservedEventDTO?): Boolean {
    if (componentObservedEvent!!.action != null &&
        componentObservedEvent.action is ChangeVisibilityAction) {
      val visibility = componentObservedEvent.action as ChangeVisibilityAction?
      return visibility!!.value.visibility == "visible"
    }
    return false
  }

  fun refreshActivity() {
    if (isViewAttached()) {
      (view as FlowView).hideProgress()
    }
  }

  /**
   * Starts a sync: it shows loading unless the location is disabled by canUseLocation or the
   * caller skips the position wait. It saves nextStep for sendSync and asks for a position, whose
   * callback sends the sync.
   */
  fun startLocationTracking(isPositionSkipped: Boolean, nextStep: String?) {
    if (canUseLocation() && !isPositionSkipped) {
      showLoading()
    } else {
      hideError()
    }

    // Stored in a field because the location callback comes later and sendSync reads it from
    // there.
    locationSource = nextStep
    MeliDriverLocationProvider().requestLocation(context, this)
  }

  open fun canUseLocation(): Boolean {
    return true
  }

  /**
   * A null location is still sent, as a null "current_position" entry, and positionVerified
   * becomes false.
   */
  override fun onLocation(location: PositionDTO?) {
    val flowSyncDTO = buildFlowSyncDTO()
    flowSyncDTO.data["current_position"] = location
    // This flag is later passed to registerGeofences; no fix counts as not mocked.
    positionVerified = location?.isMock ?: false
    sendSync(flowSyncDTO)
  }

  /**
   * A failed location request still sends a sync, just without a position entry.
   */
  override fun onLocationError(error: com.google.maps.android.clustering.algo.d) {
    val dto = buildFlowSyncDTO()
    sendSync(dto)
  }

  /**
   * Returns the current step's id; with no step, or an empty id, it returns an empty string. Error
   * tracking uses it as the screen name.
   */
  final override fun getScreenName(): String {
    val step = currentStep
    return if (step != null && !TextUtils.isEmpty(step.id)) step.id else ""
  }

  /**
   * Must run before the other methods: it binds the shared workflow manager, makes the "step_id"
   * argument the current step and creates the login and registration observers.
   */
  override fun onStartView(arguments: Bundle) {
    workFlowManager = BaseApplication.instance.workFlowManager
    updateCurrentStep(arguments.getString("step_id"))
    loginHandler = LoginEventObserver(this)
    flowSyncHandler = RegistrationEventObserver(this)
  }

  /**
   * Saves the flags and, only when an error is showing, its state, title and close flag under keys
   * that onCreateView reads back.
   */
  override fun onSaveState(state: Bundle) {
    state.putBoolean("HAD_SENT_ON_CREATE_EVENT", hadSentOnCreateEvent)
    state.putBoolean("NEEDS_FLOW_REQUEST", needsFlowRequest)
    // errorState is read into a local once, so the check and the stored value are the same object.
    val currentError = errorState
    if (currentError != null) {
      state.putParcelable("ERROR_STATUS_CODE", currentError)
      state.putString("ERROR_TITLE", errorMessage)
      state.putBoolean("HAS_CLOSE_ACTION", hasRetry)
    }
  }

  /**
   * Restores the state saved by onSaveState. Because the error keys are read whenever arguments
   * exist, an absent saved error leaves errorState null.
   */
  override fun onCreateView(arguments: Bundle?) {
    if (arguments != null) {
      errorState = arguments.getParcelable<ErrorState>("ERROR_STATUS_CODE")
      errorMessage = arguments.getString("ERROR_TITLE")
      hasRetry = arguments.getBoolean("HAS_CLOSE_ACTION", false)
    }
    if (arguments != null) {
      needsFlowRequest = arguments.getBoolean("NEEDS_FLOW_REQUEST", false)
      hadSentOnCreateEvent = arguments.getBoolean("HAD_SENT_ON_CREATE_EVENT", false)
    }
    // Always reset, so the first bindView after a re-create draws the full step again with its
    // modal or tooltip.
    stepVisualized = false
  }

  /**
   * Every view passed here is cast to FlowView; any other view type fails at this cast.
   */
  override fun attachView(view: MvpView, tag: String?, context: Context) {
    bindView(view as FlowView, tag, context)
  }

  /**
   * Rebinds the view and context, shows any saved error, and then either defers to the
   * session-expired runnable or replays pending results. Next it shows or updates the step,
   * registers pending geofences, dispatches "on_view_created" once and applies tracking and the
   * toolbar.
   */
  open fun bindView(view: FlowView, tag: String?, context: Context) {
    viewRef = WeakReference(view)
    contextRef = WeakReference(context)

    val currentError = errorState
    if (currentError != null) {
      showError(currentError, retryListener, errorMessage, hasRetry)
    }

    // An expired session posts runnable 0 and returns early, so none of the steps below run on
    // this bind.
    if (isSessionExpired()) {
      mainHandler.post(FlowPresenterRunnable(this, 0))
      return
    }

    // Posting to the main handler makes the pending result run after this bind returns, not while
    // the view is being set up.
    if (pendingFlow != null) {
      mainHandler.post(FlowPresenterRunnable(this, 1))
    } else if (pendingFlowError != null) {
      mainHandler.post(FlowPresenterRunnable(this, 2))
    }
    // When a new flow is needed, no cached step is drawn; the sync started here brings the step.
    if (needsFlowRequest) {
      startLocationTracking(false, null)
    } else {
      var modalShowed = false
      // A one-time modal is shown only if its id is not yet recorded. Any other modal is shown
      // only while shouldShowDialog is true, and showing it sets the flag to false. applyFlowData
      // sets it back to true.
      if (workFlowManager != null && !stepVisualized) {
        if (errorState == null) {
          hideError()
        }
        view.showStep(currentStep)
        val data: StepDataDTO? = currentStep?.data
        if (data != null) {
          val modal = data.modal
          if (modal != null) {
            // Example: a one-time modal with id X is shown on the first bind and recorded, so
            // later binds skip it and show the tooltip instead.
            if (modal.isShowOneTime) {
              val showedModals = DriverSharedPreferences.getShowedOneTimeModals(context)
              if (!showedModals.contains(modal.id)) {
                (view as MeliDriverFlowActivity<*, *, *>).showModal(modal)
                modalShowed = true
                DriverSharedPreferences.addShowedOneTimeModal(context, modal.id)
              }
            } else if (DriverSharedPreferences.shouldShowDialog(context)) {
              (view as MeliDriverFlowActivity<*, *, *>).showModal(modal)
              modalShowed = true
              DriverSharedPreferences.setShouldShowDialog(context, false)
            }
          }
        }
        // Tooltips and modals are not shown together; ModalDismissedEvent shows the tooltip once
        // the modal closes.
        if (!modalShowed) {
          (view as MeliDriverFlowActivity<*, *, *>).showTooltip(true, true)
        }
        stepVisualized = true
      } else if (currentStep != null) {
        view.updateStep(currentStep)
      }
    }

    // The cast fixes the element type of the geofences saved by applyFlowData.
    if (pendingComponents != null) {
      (view as MeliDriverFlowActivity<*, *, *>)
          .registerGeofences(pendingComponents as List<DriverGeofence>?, positionVerified)
      pendingComponents = null
    }

    // The flag is set before dispatching, so the event is sent once even if a listener triggers
    // another bind.
    if (!hadSentOnCreateEvent) {
      hadSentOnCreateEvent = true
      dispatchEventToComponents("on_view_created")
    }

    // These checks use the workflow manager's current step, not the currentStep field, so tracking
    // and the toolbar follow the manager.
    val isValidStep =
        workFlowManager != null &&
            workFlowManager!!.currentStep != null &&
            workFlowManager!!.currentStep.data != null
    if (isValidStep) {
      val stepDataDTO = workFlowManager!!.currentStep.data
      val activity = view as MeliDriverFlowActivity<*, *, *>
      activity.trackStep(stepDataDTO.tracks)
      if (!TextUtils.isEmpty(stepDataDTO.title)) {
        // The step's toolbar shows its title (and colours) through the flow view controller.
        activity.getPresenter().updateToolbar(workFlowManager!!.currentStep)
      }
    }
    // A step with refreshEnable set clears scanned QR data on every bind.
    val step = workFlowManager!!.currentStep
    if (step != null && step.data != null && step.data.refreshEnable) {
      getQrRepository().clearScannedData()
    }
  }

  /**
   * Always returns false, so the caller still handles the back press. Before that it pops the
   * newest history entry, cancels a running sync and unregisters from EventBus.
   */
  open fun onBackPressed(): Boolean {
    if (workFlowManager!!.stepHistory.isNotEmpty()) {
      workFlowManager!!.stepHistory.removeLast()
    }
    if (syncRequest != null && !syncRequest!!.isCancelled) {
      syncRequest!!.cancel()
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    return false
  }

  /**
   * Returns the first observed event whose id equals event. It returns null for an empty event, a
   * null list or no match.
   */
  fun findObservedEvent(
      observedEvent: List<ComponentObservedEventDTO>?,
      event: String?,
  ): ComponentObservedEventDTO? {
    if (TextUtils.isEmpty(event) || observedEvent == null) {
      return null
    }
    for (componentObserved in observedEvent) {
      if (componentObserved.id == event) {
        return componentObserved
      }
    }
    return null
  }

  /**
   * Page events and plain events go to the tracker's page or event entry point; an event with no
   * TrackDTO is ignored.
   */
  fun onEvent(event: TrackingEvent) {
    val trackDTO = event.trackDTO ?: return
    if (event.isPage) {
      PageEventTracker().startPageTracking(context, trackDTO)
    } else {
      PageEventTracker().startEventTracking(context, trackDTO)
    }
  }

  /**
   * Tracks the event and then follows the action's connection as a user-free action, so a forced
   * sync shows loading.
   */
  fun trackStep(
      action: String?,
      trackDTO: TrackDTO?,
      newSubmitData: HashMap<String, Any>?,
  ) {
    PageEventTracker().startEventTracking(context, trackDTO)
    handleStepConnection(action, false, newSubmitData)
  }

  /**
   * Forwards the posted event's value as the event name to the current step's components.
   */
  fun onEvent(componentPosted: ComponentPostedEventDTO?) {
    dispatchEventToComponents(componentPosted!!.value)
  }

  /**
   * Follows the connection named by action from the current step. It first saves each component's
   * output under its output key. A forceSync connection then goes through location tracking and a
   * server sync; any other connection jumps to the target step in the loaded flow.
   */
  fun handleStepConnection(
      action: String?,
      isActionFromUser: Boolean,
      pSubmitData: HashMap<String, Any>?,
  ) {
    submitData = pSubmitData
    if (currentStep == null) {
      return
    }
    // While a load is running with GPS off, the action stops here after asking the user to turn
    // GPS on, so no outputs are saved and nothing navigates.
    if (view != null && (view as FlowView).isLoading() &&
        MeliDriverLocationProvider.isGpsOff(context)) {
      val activity = view as MeliDriverFlowActivity<*, *, *>
      activity.gpsDialog.showGpsTurnOnDialog(activity.applicationContext)
      return
    }

    // Only components with a non-empty output key have their value read from the view's presenter
    // and stored. These stored values later reach the sync through addStoredOutputs.
    val storeSelectedValuesTrace = com.google.firebase.perf.FirebasePerformance.startTrace("storeSelectedValues")
    if (view == null) {
      storeSelectedValuesTrace.stop()
    } else {
      val components: Collection<ComponentDTO<*>>? =
          if (currentStep != null && currentStep!!.components != null)
              currentStep!!.components.values
          else null

      if (components != null) {
        for (componentDto in components) {
          if (!TextUtils.isEmpty(componentDto.data.output)) {
            var selectedValue: String? = null
            val componentId = componentDto.id

            if (TextUtils.isEmpty(null)) selectedValue =
                (view as MeliDriverFlowActivity<*, *, *>).getPresenter().getComponentOutput(componentId)
            if (!TextUtils.isEmpty(selectedValue)) {
              DriverSharedPreferences.saveOutput(
                  context, AbstractMap.SimpleEntry(componentDto.data.output, selectedValue))
            }
          }
        }
      }
      storeSelectedValuesTrace.stop()
    }
    // Outputs are saved even when no action or connections exist; navigation stops here in that
    // case.
    val connections = currentStep!!.connections
    if (connections == null || TextUtils.isEmpty(action)) {
      return
    }
    val connection = connections[action]
    if (connection != null) {
      // isActionFromUser is passed as the position-skipped flag, so a user action skips the
      // loading indicator and only hides the error.
      if (connection.forceSync) {
        startLocationTracking(isActionFromUser, connection.nextStep)
      } else {
        // The local branch looks the connection up again on the manager's current step, so it
        // needs that step to match currentStep.
        val manager = workFlowManager!!
        val connectionDto =
            if (manager.currentStep != null)
                manager.currentStep.connections[action]
            else null
        if (connectionDto != null && !TextUtils.isEmpty(connectionDto.nextStep)) {
          val newStep = manager.flowDTO!!.steps[connectionDto.nextStep]
          if (newStep != null) {
            // True when the target step is already the current step; this value goes to
            // postNextStepEvent as its second argument.
            val isStepChanged: Boolean =
                manager.flowDTO != null && newStep.id == manager.currentStepKey
            manager.postNextStepEvent(newStep, isStepChanged, null)
          }
        }
      }
    }
  }

  /**
   * Hides the tooltip, records its id among shown tooltips and asks for the next tooltip.
   */
  fun onEvent(tooltipWasReadEvent: TooltipWasReadEvent?) {
    (view as MeliDriverFlowActivity<*, *, *>).dismissTooltip(true)
    val context = context
    val tooltipId = tooltipWasReadEvent!!.value
    // The stored set is copied into a new set before adding, so a new set instance is written
    // back.
    val showedTooltips = HashSet(DriverSharedPreferences.getShowedTooltip(context))
    showedTooltips.add(tooltipId)
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit()
        .putStringSet("showedTooltip", showedTooltips)
        .commit()
    (view as MeliDriverFlowActivity<*, *, *>).showTooltip(true, true)
  }

  /**
   * Starts the payload with the loaded flow's session id, the step history as navigation and the
   * stored outputs. sendSync then adds its own fields.
   */
  open fun buildFlowSyncDTO(): FlowSyncDTO {
    val decisionSteps = workFlowManager!!.stepHistory
    val flowSync = FlowSyncDTO()
    val flowDTO = workFlowManager!!.flowDTO
    if (flowDTO != null) {
      flowSync.sessionId = flowDTO.sessionId
    }
    flowSync.setNavigation(decisionSteps)
    addStoredOutputs(flowSync)
    return flowSync
  }

  /**
   * Completes and sends the payload. The session id from preferences replaces the one set by
   * buildFlowSyncDTO, then the token, user id, pending next step and tracked distance are added.
   */
  fun sendSync(flowSync: FlowSyncDTO) {
    val sessionId = DriverSharedPreferences.getSessionId(context)
    val token = com.facebook.imagepipeline.nativecode.c.y()
    val userId = com.facebook.imagepipeline.nativecode.c.M()

    flowSync.sessionId = sessionId
    flowSync.setAccessToken(token)
    flowSync.setUserId(userId)
    flowSync.setNextStep(locationSource)
    // Sent under "route_km" alongside the other data entries.
    flowSync.data["route_km"] = DriverSharedPreferences.getDistanceTracked(context)

    // Replacing syncRequest means only this latest call can be cancelled by onBackPressed.
    syncRequest = sendFlowSync(flowSync)
  }

  /**
   * Sends a named event to every current-step component that declares a matching observed event,
   * and may start the step's onboarding overlay. An empty event or no current step does nothing.
   */
  fun dispatchEventToComponents(event: String?) {
    val myTrace = com.google.firebase.perf.FirebasePerformance.startTrace("dispatchEventToComponents")
    if (TextUtils.isEmpty(event) || currentStep == null) {
      myTrace.stop()
      return
    }
    val components = currentStep!!.components
    // Component ids are used as keys here and later as view tags to find each component's view in
    // the container.
    val componentsObserved = HashMap<String, ComponentObservedEventDTO>()
    for (componentDto in components.values) {
      val observedEvent = findObservedEvent(componentDto.data.observedEvent, event)
      if (observedEvent != null) {
        componentsObserved[componentDto.id] = observedEvent
      }
    }

    if (!componentsObserved.isEmpty()) {
      val activity = view as MeliDriverFlowActivity<*, *, *>
      val myTrace1 = com.google.firebase.perf.FirebasePerformance.startTrace("sendEventToComponents")
      for (componentTag in componentsObserved.keys) {
        val componentView =
            activity.getPresenter().getComponentContainer().findViewWithTag<View>(componentTag)
        // Views that do not implement ComponentEventListener are skipped silently.
        if (componentView is ComponentEventListener) {
          val listener = componentView
          listener.onEventOccurred(componentsObserved[componentTag])
        }
      }
      myTrace1.stop()
    }

    if (currentStep != null && currentStep!!.data != null) {
      val onboardingDTO = currentStep!!.data.onboarding
      if (onboardingDTO != null && onboardingDTO.observedEvent != null) {
        val observedEvent = findObservedEvent(onboardingDTO.observedEvent, event)
        // Only a matching "visible" visibility action can start the onboarding overlay.
        if (observedEvent != null && isVisibilityChange(observedEvent)) {
          val container = (view as MeliDriverFlowActivity<*, *, *>).onboardingManager
          // Only schedule a new overlay when none is pending
          val pendingOverlay = container.viewModel
          // A new overlay is scheduled only when none exists or the current one's flag mayPost is true.
          // It is also skipped if this onboarding id was already shown. mayPost is set false right after
          // posting, which blocks another overlay until it changes.
          val canShow = pendingOverlay == null || pendingOverlay.mayPost
          // An onboarding id that was already shown is never scheduled again, even if canShow is
          // true.
          if (!DriverSharedPreferences.getShowedOnBoardings(container.activity)
              .contains(onboardingDTO.id) && canShow) {
            container.onboarding = onboardingDTO
            val overlay = OnboardingOverlayRunnable(container, onboardingDTO)
            container.viewModel = overlay
            // A zero delay still runs the overlay on a later pass of the container's message
            // queue, after this method returns.
            container.container.postDelayed(overlay, 0L)
            container.viewModel.mayPost = false
          }
        }
      }
    }

    myTrace.stop()
  }

  /**
   * Copies every stored output into the payload, parsed as JSON. An object or array stays
   * structured, and any other value is stored as a string. Then it adds the submit data and the
   * shown onboarding and one-time modal ids when there are any.
   */
  fun addStoredOutputs(dto: FlowSyncDTO) {
    val data: MutableMap<String, Any> = dto.data
    val storeSelectedValuesTrace = com.google.firebase.perf.FirebasePerformance.startTrace("translateOutputsToData")
    val storedOutputs = DriverSharedPreferences.getStoredOutputs(context)
    if (storedOutputs != null) {
      for ((key, value) in storedOutputs) {
        // A value that fails to parse is wrapped as a primitive, so its raw text is sent as a
        // string.
        val element: com.google.gson.JsonElement =
            try {
              com.google.gson.JsonParser.parseString(value)
            } catch (ex: JsonSyntaxException) {
              com.google.gson.JsonPrimitive(value)
            }
        // Example: the stored text "[1,2]" is sent as a JSON array, while "42" parses to a
        // primitive and is sent as the string "42".
        if (element is com.google.gson.JsonObject) {
          data[key] = element.asJsonObject
        } else if (element is com.google.gson.JsonArray) {
          data[key] = element.asJsonArray
        } else {
          data[key] = element.asString
        }
      }
    }

    storeSelectedValuesTrace.stop()
    // Sent under "submit_data" only when the last handleStepConnection call passed a map.
    if (submitData != null) {
      data["submit_data"] = submitData!!
    }
    val showed = DriverSharedPreferences.getShowedOnBoardings(context)
    if (!showed.isEmpty()) {
      data["onboarding_showed"] = showed
    }
    val oneTimeModalsShowed = DriverSharedPreferences.getShowedOneTimeModals(context)
    if (!oneTimeModalsShowed.isEmpty()) {
      data["modals_showed"] = oneTimeModalsShowed
    }
    dto.setData(data)
  }

  override fun toString(): String {
    return ("MeliDriverFlowPresenter{"
        + "syncRequest="
        + syncRequest
        + ", isFlowRequestNeeded="
        + needsFlowRequest
        + ", workFlowManager="
        + workFlowManager
        + ", stepVisualized="
        + stepVisualized
        + '}')
  }

  /**
   * Creates the repository on first use with the current context and reuses it afterwards.
   */
  fun getQrRepository(): QRRepository {
    // Creating a new instance of QRRepository class object
    if (qrRepository == null) {
      qrRepository = QRRepository(context)
    }
    return qrRepository!!
  }

  /**
   * Records the unread count for one package and, when a step and view exist, redraws the step.
   */
  fun onEvent(event: MeliDriverMessageNotificationEvent) {
    val newNotificationStatus = HashMap<String, String>()
    // A null package id or count is stored as an empty string rather than skipped.
    newNotificationStatus[event.packageId.orEmpty()] = event.countMessages.orEmpty()
    DriverSharedPreferences.saveNotificationStatus(context, newNotificationStatus)

    if (currentStep != null && view != null) {
      (view as FlowView).updateStep(currentStep)
    }
  }

  fun onEvent(dismiss: ModalDismissedEvent?) {
    (view as MeliDriverFlowActivity<*, *, *>).showTooltip(true, true)
  }

  /**
   * Accepts only "unread_messages" maps that have a resource id and a count. It removes the sticky
   * event so it is handled once, then passes on the part of the resource id before the first "-".
   */
  fun onEvent(event: HashMap<String, Any>?) {
    if (event != null &&
        event.containsKey("notification_name") &&
        event["notification_name"] == "unread_messages" &&
        event.containsKey("resource_id") &&
        event.containsKey("unread_messages_count")) {
      EventBus.getDefault().removeStickyEvent(event)
      // Example: resource id "123-abc" gives the package id "123". Trailing empty parts are
      // dropped before the size check.
      val splitScreenName =
          (event["resource_id"] as String?)!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }
      if (splitScreenName.isNotEmpty()) {
        val countMessages = event["unread_messages_count"].toString()
        onEvent(MeliDriverMessageNotificationEvent(splitScreenName[0], countMessages))
      }
    }
  }

  /**
   * A stored expiration of 0 or less means no expiry; otherwise the session counts as expired from
   * that instant onward.
   */
  fun isSessionExpired(): Boolean {
    val expirationDate = DriverSharedPreferences.getSessionExpirationDate(context)
    return expirationDate > 0 &&
        Date(System.currentTimeMillis()).compareTo(Date(expirationDate)) >= 0
  }

  /**
   * Stops real-time tracking, resets the whole flow and tells every app module about the logout.
   * For a full logout it also unregisters notifications, clears the site key and restarts at the
   * splash screen in a new task.
   */
  fun logout(wasSessionExpired: Boolean) {
    RealTimeTracking.stopTracking(BaseApplication.instance)

    // The flow is always reset without the expired-with-packs flag, whether or not the session
    // expired.
    restartEntireFlow(false)

    val application = BaseApplication.instance
    for (module in AppModules.modules) {
      module.onLogout(application)
    }

    // When the session only expired, the user stays on the current screen and just the progress
    // indicator is hidden.
    if (!wasSessionExpired) {
      MeliDriverNotificationConfigurator.unregister(context)
      DriverSharedPreferences.resetSiteKey(context)
      com.facebook.imagepipeline.nativecode.c.a0()

      if (isViewAttached()) {
        val activity = view as MeliDriverFlowActivity<*, *, *>
        val intent = Intent(activity, SplashActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        // These flags clear the existing task, so the splash screen starts a fresh back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setPackage(activity.packageName)
        activity.startActivity(intent)
        activity.finish()
      }
    } else {
      refreshActivity()
    }
  }
}
