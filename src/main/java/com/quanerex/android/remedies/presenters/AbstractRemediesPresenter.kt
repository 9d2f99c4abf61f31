/*
 * Base presenter for the remedies screens. It turns a model's action list into primary and
 * secondary buttons, runs button actions by name as API calls or view changes, and sends API
 * results to navigation or error display. refreshView creates a RemediesController bound to this
 * presenter, and setupButtons takes click listeners from that controller; requests are enqueued
 * with callbacks the controller creates. Several members share state: `model` and `tracker` are
 * lateinit and must be set before most methods run, `params` comes from the launching intent's
 * query string, and the activity's `resumed` flag records whether the loading indicator is on.
 */
package com.quanerex.android.remedies.presenters

import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.remedies.databinding.IvActivityCustomCameraBinding
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CustomCameraActionRunnable
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.activities.DocumentationNumberActivity
import com.quanerex.android.remedies.databinding.DocumentationNumberLayoutBinding
import com.quanerex.android.remedies.databinding.IvBottomSheetContainerBinding
import com.quanerex.android.remedies.databinding.IvBottomSheetEmptyRadioButtonViewBinding
import com.quanerex.android.remedies.databinding.IvBottomSheetRadioButtonViewBinding
import com.quanerex.android.remedies.databinding.MainLayoutBinding
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.AbstractModel
import com.quanerex.android.remedies.models.dto.DocumentationNumberModel
import com.quanerex.android.remedies.models.dto.PollingModel
import com.quanerex.android.remedies.models.dto.RedirectModel
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.utils.RemediesController
import com.quanerex.android.remedies.views.RemediesView
import com.quanerex.android.uicomponents.mvp.MvpPresenter
import com.quanerex.android.uicomponents.mvp.ViewContract
import org.json.JSONException

/**
 * The view is cast to RemediesView or AbstractActivity at each use, so the attached view is
 * expected to be both. Action branches also cast the controller's presenter to
 * DocumentationNumberPresenter or CustomCameraPresenter, and they throw ClassCastException if it
 * is another subclass.
 */
abstract class AbstractRemediesPresenter : MvpPresenter<ViewContract>() {

    /**
     * Null until initActionHandler runs. While it is null, setupButtons installs null listeners,
     * and handleAction neither dispatches nor tracks.
     */
    var actionHandler: RemediesController? = null
    /**
     * Must be assigned before refreshView, initTracker, getIdentityId or onCloseClicked, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: AbstractModel
    /**
     * Built by initTracker from the model; onFailure, handleApiError and handleAction all need it
     * to be set first.
     */
    lateinit var tracker: EventTracker
    /**
     * Read only by the "polling" action, which needs both its identity id and its request id to be
     * non-null.
     */
    var pollingModel: PollingModel? = null

    var attempts: Int = 0
    /**
     * Replaced as a whole by parseIntentParams. buildHeaders, the "check_step" and
     * "liveness_result_status" requests, and action tracking read it.
     */
    var params : HashMap<String, String?> = HashMap()

    /**
     * Creates the action handler and sets up the buttons
     */
    open fun refreshView() {
        // The controller must exist before setupButtons, because the button listeners are created
        // from it.
        initActionHandler()
        setupButtons()
    }

    /**
     * Initiates logic to setup button's behaviour
     */
    open fun setupButtons() {
        val primaryActionModels = model.getActions()
        // A null or empty list hides both buttons. A list of three or more matches no branch, so
        // the buttons keep whatever state they already had.
        if (primaryActionModels == null || primaryActionModels.isEmpty()) {
            (getView() as RemediesView?)?.setPrimaryButtonVisibility(View.GONE)
            (getView() as RemediesView?)?.setSecondaryButtonVisibility(View.GONE)
        } else if (primaryActionModels.size == 1) {
            // With exactly one action, only the primary button is shown.
            val primaryAction = primaryActionModels[0]
            (getView() as RemediesView?)?.setPrimaryButton(
                primaryAction.label,
                primaryAction.action,
                primaryAction.showLoading,
                primaryAction.deeplink
            )
            (getView() as RemediesView?)?.setPrimaryButtonVisibility(View.VISIBLE)
            (getView() as RemediesView?)?.setSecondaryButtonVisibility(View.GONE)
            (getView() as AbstractActivity<*, *, *, *, *>?)?.let { activity ->
                val listener = primaryAction.action?.let {
                    // The listener is null when the action is null or no controller exists, so
                    // setting it removes any listener the button had before.
                    actionHandler?.createClickListener(
                        it,
                        "primary"
                    )
                }
                activity.primaryButton?.setOnClickListener(listener)
            }
        } else if (primaryActionModels.size == 2) {
            // With two actions, list order decides the roles: index 0 drives the primary button
            // and index 1 the secondary.
            val primaryAction = primaryActionModels[0]
            val secondaryAction = primaryActionModels[1]
            (getView() as RemediesView?)?.setPrimaryButton(
                primaryAction.label,
                primaryAction.action,
                primaryAction.showLoading,
                primaryAction.deeplink
            )
            (getView() as AbstractActivity<*, *, *, *, *>?)?.let { activity ->
                activity.secondaryButton?.text = secondaryAction.label
                // The secondary button gets no setter on the view, so its action, loading flag and
                // deeplink are stored as view tags keyed by string resource ids.
                activity.secondaryButton?.setTag(R.string.iv_button_action, secondaryAction.action)
                activity.secondaryButton?.setTag(R.string.iv_button_show_loading, secondaryAction.showLoading)
                activity.secondaryButton?.setTag(R.string.iv_button_redirect_deeplink, secondaryAction.deeplink)
            }
            (getView() as RemediesView?)?.setPrimaryButtonVisibility(View.VISIBLE)
            (getView() as RemediesView?)?.setSecondaryButtonVisibility(View.VISIBLE)
            (getView() as AbstractActivity<*, *, *, *, *>?)?.let { activity ->
                val listener = primaryAction.action?.let {
                    // The "primary" and "secondary" strings tell the controller which button a
                    // listener belongs to.
                    actionHandler?.createClickListener(
                        it,
                        "primary"
                    )
                }
                activity.primaryButton?.setOnClickListener(listener)
            }
            (getView() as AbstractActivity<*, *, *, *, *>?)?.let { activity ->
                val listener = secondaryAction.action?.let {
                    actionHandler?.createClickListener(
                        it,
                        "secondary"
                    )
                }
                activity.secondaryButton?.setOnClickListener(listener)
            }
        }
    }

    /**
     * Handles what should happen if an action fails
     */
    open fun onFailure(throwable: Throwable?, type: Int) {
        // Failures that arrive after the view is detached are dropped without being tracked.
        if (!isViewAttached) return

        // A null throwable is tracked with a null detail, as in the call handleAction makes for
        // unsupported actions.
        tracker.trackGenericError("failure_api_call", throwable?.toString())
        hideLoading()
        (getView() as RemediesView?)?.showDefaultError(null)
    }

    /**
     * Hides the loading if it is being shown
     */
    fun hideLoading() {
        // The activity's `resumed` flag records whether handleAction turned the loading on.
        // Loading is cleared only while that flag is true, and the flag is reset, so repeated
        // calls do nothing.
        if (getView() != null) {
            if ((getView() as AbstractActivity<*, *, *, *, *>?)?.resumed == true) {
                (getView() as AbstractActivity<*, *, *, *, *>?)?.resumed = false
                (getView() as RemediesView?)?.setLoading(false)
            }
        }
    }

    /**
     * Open so subclasses can supply the id; the "skip" and "post_doc_number" requests use it.
     */
    open fun getIdentityId() = model.getIdentityId()

    /**
     * Only a RedirectModel counts as external. Any other model, including null, gives
     * "internal_navigation".
     */
    fun getNavigationType(model: AbstractModel?): String = if (model is RedirectModel) {
        "external_navigation"
    } else {
        "internal_navigation"
    }

    /**
     * Handles the result of an api call.
     * @param result The api result
     * @param type The api call type
     */
    open fun onResult(result: APIResult?, type: Int) {
        // Results that arrive after detach are ignored, like failures.
        if (!isViewAttached) return

        if (result != null) {
            // Error results take the tracking and display path of handleApiError and never reach
            // navigation.
            if (result.hasError()) {
                //An error has happened
                handleApiError(result, type)
            } else {
                // The body may be null; it is still passed to navigation, typed as internal.
                val responseBody = result.getModel()
                (getView() as RemediesView?)?.prefetchImages(responseBody?.getPrefetchImages())
                //Handle all the non error cases
                val navType = getNavigationType(responseBody)
                (getView() as RemediesView?)?.handleNavigation(responseBody, null, navType)
            }
        } else {
            // A null result is handled like a failed call: it is tracked, the loading is hidden
            // and the default error is shown.
            tracker.trackGenericError("failure_api_call", "result api call not instance of API RESULT")
            hideLoading()
            (getView() as RemediesView?)?.showDefaultError(null)
        }
    }

    /**
     * Navigation uses the current screen model with "close_button" as its type, so the view can
     * tell a close apart from an API-driven move.
     */
    fun onCloseClicked() {
        (getView() as RemediesView?)?.handleNavigation(model, null, "close_button")
    }

    /**
     * Stores all the params passed through the querystring.
     */
    fun parseIntentParams(intent: Intent) {
        // With no data URI the map stays empty, and earlier params are cleared. For
        // "?transaction_id=abc&flow=" the map becomes {transaction_id=abc, flow=""}. For a
        // repeated key, getQueryParameter returns its first value.
        val uri = intent.data
        val map = HashMap<String, String?>()
        uri?.queryParameterNames?.forEach { key ->
            map[key] = uri.getQueryParameter(key)
        }
        // The map is swapped in whole, never merged with earlier values.
        params = map
    }

    open fun initTracker() {
        // Runs after `model` is set; it takes the tracking path and info from the screen model.
        tracker = EventTracker(model.getTrackPath(), model.getTrackInfo())
    }

    /**
     * Function that creates all the default headers needed for the requests
     */
    fun buildHeaders(): Map<String, String> {
        // A new map is built on each call, so callers may change the result without touching
        // shared state.
        val map = HashMap<String, String>()
        // Basic headers that are the same for every request
        map.putAll(mapOf(
            "x-new-app" to "true",
            "x-iv-module-version" to "17.2.0",
            "x-iv-platform" to "ml",
            "x-client-id" to "YOUR_CLIENT_ID"
        ))
        // If the parameters we received have the transactionId, it is added to the headers
        params["transaction_id"]
            ?.takeIf { it.isNotEmpty() }
            ?.also {
                // For params {transaction_id=abc} the map gets x-transaction-id=abc. A missing or
                // empty value adds no header.
                map.putAll(mapOf("x-transaction-id" to it))
            }
        // The result has four fixed entries plus the transaction header when present.
        return map
    }

    /**
     * Tracks an api error and shows it
     */
    open fun handleApiError(apiResult: APIResult, type: Int) {
        // Loading is hidden before the error appears, in both branches.
        hideLoading()

        // A modal error is tracked by the modal's id; otherwise the plain message is both tracked
        // and shown.
        if (apiResult.hasErrorModal()) {
            tracker.trackBusinessError(apiResult.getErrorModal()?.getId(), type)
            (getView() as RemediesView?)?.showErrorModal(apiResult.getErrorModal())
        } else {
            tracker.trackBusinessError(apiResult.getErrorMessage(), type)
            (getView() as RemediesView?)?.showDefaultError(apiResult.getErrorMessage())
        }
    }

    /**
     * Runs the action of a button, optionally showing the loading
     */
    fun handleAction(action: String?, showLoading: Boolean, deeplink: String?) {
        (getView() as AbstractActivity<*, *, *, *, *>?)?.let { activity ->
            val focus = activity.currentFocus
            // The soft keyboard is hidden only when a view has focus, since its window token is
            // needed to dismiss it.
            if (focus != null) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }
        // Setting `resumed` here is what later lets hideLoading turn this loading off.
        if (showLoading) {
            (getView() as AbstractActivity<*, *, *, *, *>?)?.resumed = true
            (getView() as RemediesView?)?.setLoading(true)
        }
        // Without a controller nothing is dispatched or tracked, though the keyboard and loading
        // steps above have already run.
        actionHandler?.let { handler ->
            if (!handleAction(action, handler, deeplink)) {
                // An unsupported action is reported to crash tracking, then sent to onFailure with
                // type 0, which tracks it and shows the default error.
                CrashReporter.reportWithContext("unsupported_action", action, TrackableException("action not supported"))
                handler.presenter.onFailure(null, 0)
            }
            // Only these actions are tracked along with the query params
            val trackedParams = when (action) {
                "check_step", "liveness_result_status" -> handler.presenter.params
                else -> null
            }
            // Tracking runs after dispatch whether or not the action was supported. Enqueued calls
            // return at once, so this event is logged before any response arrives.
            handler.presenter.tracker.trackExecutedAction(action, trackedParams)
        }
    }

    /**
     * Returns false only for names it doesn't recognise. Every named branch returns true, even
     * when its view or data is missing and nothing visible happens.
     */
    private fun handleAction(action: String?, actionHandler: RemediesController, deeplink: String? = null): Boolean {

        return when (action) {
            "polling" -> {
                // Both ids come from the controller's presenter, not necessarily this one.
                val identityId = actionHandler.presenter.pollingModel?.getIdentityId()
                val requestId = actionHandler.presenter.pollingModel?.requestId
                // If either id is missing, an integrity error is tracked and onFailure gets the
                // same type the request callback would have used. Returning true keeps the action
                // from also being reported as unsupported.
                if (identityId == null || requestId == null) {
                    actionHandler.presenter.tracker.trackGenericError("polling_integrity", "Polling model inconsistent, identityId: $identityId, requestId $requestId")
                    actionHandler.presenter.onFailure(null, 400008)
                    return true
                }
                // The controller's stateMap is sent with the request, as in the other API
                // branches.
                val call = actionHandler.remediesApi.pollRequest(identityId,
                    requestId,
                    actionHandler.stateMap)
                call.enqueue(actionHandler.createCallback(400008))
                true
            }
            "redirect" -> {
                val presenter = actionHandler.presenter
                (presenter.getView() as RemediesView?)?.handleNavigation(presenter.model, deeplink, "external_navigation")
                true
            }
            "check_step" -> {
                // Stays null when the view isn't an AbstractActivity or the profile build throws
                // JSONException; the header is then not written.
                var deviceBiData: String? = null
                (actionHandler.presenter.getView() as AbstractActivity<*, *, *, *, *>?)?.let { activity ->
                    try {
                        val mobileDeviceProfileSession = MobileDeviceProfileSession(activity)

                        // The snake_case naming policy gives the JSON keys that the lookups below
                        // use.
                        val gson = GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()
                        val profileSession = gson.toJson(mobileDeviceProfileSession)

                        // The JSON is read back into a plain map so fields can be picked by key.
                        val mobileDeviceProfileMap: Map<*, *> = Gson().run {
                            this.fromJson(profileSession, HashMap::class.java)
                        }
                        // Only three keys are kept, and any of them is null if absent. The JSON
                        // then looks like {"os":…,"vendor_ids":…,"system_version":…}.
                        deviceBiData = HashMap<String, Any?>().apply {
                            put("os", mobileDeviceProfileMap["os"])
                            put("vendor_ids", mobileDeviceProfileMap["vendor_ids"])
                            put("system_version", mobileDeviceProfileMap["system_version"])
                        }.let {
                            Gson().toJson(it)
                        }
                    } catch (e: JSONException) {
                        // the device profile header is left out
                    }
                }
                deviceBiData?.let {
                    // The stateMap is only written here, never cleared, so a value from an earlier
                    // check stays when this build yields null.
                    actionHandler.stateMap["x-mobile-device-profile"] = it
                }
                // Query params and the controller state are sent; the call may be null, in which
                // case nothing is enqueued.
                val call = actionHandler.remediesApi.getIdentityStep(
                    actionHandler.presenter.params,
                    actionHandler.stateMap)
                call?.enqueue(actionHandler.createCallback(400001))
                true
            }
            "skip" -> {
                // The body names the current flow and model; the identity id is taken from the
                // presenter's getIdentityId.
                val body = hashMapOf<String, Any?>(
                    "flow" to actionHandler.presenter.model.getFlowId(),
                    "model_id" to actionHandler.presenter.model.getModelId()
                )
                val call = actionHandler.remediesApi.skipStep(
                    actionHandler.presenter.getIdentityId(),
                    body,
                    actionHandler.stateMap
                )
                call?.enqueue(actionHandler.createCallback(400005))
                true
            }
            "post_doc_number" -> {
                val body = hashMapOf<String, Any?>()
                    .apply {
                        put("flow", actionHandler.presenter.model.getFlowId())
                    }
                    .apply {
                        // This cast requires the controller's presenter to be a
                        // DocumentationNumberPresenter.
                        val presenter = actionHandler.presenter as DocumentationNumberPresenter
                        // The two combo selections are mapped back to their keys through
                        // findKeyForValue.
                        val firstDropDown = presenter.findKeyForValue("IV_FIRST_DROP_DOWN", (presenter.model as DocumentationNumberModel).firstCombo)
                        val secondDropDown = presenter.findKeyForValue("IV_SECOND_DROP_DOWN", (presenter.model as DocumentationNumberModel).secondCombo)
                        val editText = (presenter.getView() as DocumentationNumberActivity?)?.let {
                            it.binding.documentationNumberDocumentationTypeEditText.text
                        }

                        // The number is the two dropdown keys followed by the typed text, with no
                        // separator. Keys "A" and "B" with text "123" give "AB123".
                        val number = "$firstDropDown$secondDropDown$editText"
                        put("number", number)
                    }
                val call = actionHandler.remediesApi.updateDocumentId(
                    actionHandler.presenter.getIdentityId(),
                    body,
                    actionHandler.stateMap
                )
                call?.enqueue(actionHandler.createCallback(400006))
                true
            }
            "liveness_result_status" -> {
                // A copy of params, typed as HashMap<String, Any?>, is sent, so the request never
                // holds the presenter's own map.
                val call = actionHandler.remediesApi.detectLiveness(
                    HashMap<String, Any?>(actionHandler.presenter.params),
                    actionHandler.stateMap)
                call?.enqueue(actionHandler.createCallback(400009))
                true
            }
            "start_validation" -> {
                // Only controller state is sent; there are no path or body parameters.
                val call = actionHandler.remediesApi.startValidation(actionHandler.stateMap)
                call?.enqueue(actionHandler.createCallback(400002))
                true
            }
            "back" -> {
                (actionHandler.presenter.getView() as RemediesView?)?.showContent()
                // "back" sends no request; it only restores the content view.
                true
            }
            "close_action", "close" -> {
                // Both names lead to the same close navigation.
                actionHandler.presenter.onCloseClicked()
                true
            }
            "challenge_vanilla_document_configuration" -> {
                val remediesApi = actionHandler.remediesApi
                // This branch and all camera branches below require a CustomCameraPresenter.
                val presenter = actionHandler.presenter as CustomCameraPresenter
                // No documents gives a null flow and leaves vanillaConfigurationKey unchanged. One
                // document gives its id. With several, the bottom sheet selection is used, which
                // is null when nothing is selected or the view is not a CustomCameraActivity.
                val flow = if (presenter.vanillaConfiguration.getDocuments().isEmpty()) {
                    null
                } else {
                    if (presenter.vanillaConfiguration.getDocuments().size == 1) {
                        presenter.vanillaConfiguration.getDocuments()[0].getId()
                    } else {
                        val activity = presenter.getView() as? CustomCameraActivity
                        activity?.bottomSheetFragment?.selectedValue?.getId()
                    }.also {
                        // Runs in both non-empty cases, so the stored key always matches the flow
                        // that is requested.
                        presenter.vanillaConfigurationKey = it
                    }
                }
                val call = remediesApi.getChallengeDocumentConfiguration(
                    flow,
                    actionHandler.stateMap)
                // Enqueued even when the flow is null.
                call?.enqueue(actionHandler.createCallback(400010))
                true
            }
            "continue" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                (presenter.getView() as CustomCameraActivity?)?.apply {
                    // Listeners are cleared and the sheet is closed before the camera is resumed
                    // or the loading starts.
                    this.clearClickListeners()
                    this.closeBottomSheet()
                    // Without permission, only the permission request is made; the preview waits
                    // for its result.
                    if (this.hasCameraPermission()) {
                        val vanillaPresenter = this.presenter
                        val config = vanillaPresenter.objectDetectionModel.configuration
                        // The loading is shown while the detection model is not available yet
                        val isLoadingModelAvailable = if (config.isEnabled && config.isLoadingEnabled) {
                            val camera = (vanillaPresenter.getView() as CustomCameraActivity?)?.cameraWrapper
                            camera != null && !camera.isDetectionReady() && !camera.isDetectionActive() && !camera.timedOut
                        } else {
                            false
                        }
                        if (isLoadingModelAvailable) {
                            // The state changes even when no loading asset is configured. The
                            // footer swap below runs only when an asset exists.
                            this.presenter.state = CustomCameraPresenter.State.LOADING
                            val asset = this.presenter.objectDetectionModel.loadingAsset
                            asset?.let {
                                // Earlier footer figures are removed so only the loading asset is
                                // shown.
                                this.binding.ivFooterFigureContainer.removeAllViews()
                                if ("dinamic_text" == it.getType()) {
                                    this.addDynamicText(it, false, true)
                                } else {
                                    RemediesViewUtils.INSTANCE.createAssetView(
                                        it,
                                        this.getAssetTargetContainer(it),
                                        -1,
                                        this)
                                }

                                // Buttons fade out at once and the loading figure fades in after
                                // 500 ms, so the two don't overlap.
                                fadeOutWithDelay(this.binding.ivFooterButtonsContainer, "bottom", 0L)
                                fadeInWithDelay(this.binding.ivFooterFigureContainer, "bottom", 500L)

                                val customCameraActionRunnable = CustomCameraActionRunnable(this, 8)
                                // The runnable is posted on the main looper with the same 500 ms
                                // delay as the fade-in.
                                Handler(Looper.getMainLooper()).postDelayed(customCameraActionRunnable, 500L)
                            }
                        } else {
                            // When no loading phase is needed, the preview resumes directly.
                            this.resumeCameraPreview()
                        }
                    } else {
                        this.requestCameraPermission()
                    }
                }
                true
            }
            "expand_bottom_sheet" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter

                (presenter.getView() as CustomCameraActivity?)?.let { activity ->
                    val vanillaConfiguration = presenter.vanillaConfiguration
                    //Refresh dialog data
                    activity.bottomSheetFragment?.let { fragment ->
                        fragment.configurationModel = vanillaConfiguration
                        // The sheet content is rebuilt on each expand from the presenter's current
                        // configuration, and old content is cleared first.
                        if (vanillaConfiguration.getDocuments().isNotEmpty()) {
                            val bottomSheet = fragment.binding!!.secondaryView as AndesBottomSheet
                            bottomSheet.setContent(null)
                            val bottomSheetContainerBinding = IvBottomSheetContainerBinding.inflate(fragment.layoutInflater)
                            bottomSheetContainerBinding.ivBottomSheetTitle.text = vanillaConfiguration.getTitle()
                            // The continue button starts disabled; its click and each radio click
                            // go through handleBottomSheetAction.
                            bottomSheetContainerBinding.ivBottomSheetButton.isEnabled = false
                            bottomSheetContainerBinding.ivBottomSheetButton.text = vanillaConfiguration.getAction()?.label
                            bottomSheetContainerBinding.ivBottomSheetButton.setOnClickListener {
                                fragment.handleBottomSheetAction(vanillaConfiguration.getAction(), null)
                            }
                            fragment.continueButton = bottomSheetContainerBinding.ivBottomSheetButton
                            // Each document adds a radio button followed by an empty spacer view,
                            // so the group holds twice as many children as documents.
                            for (value in vanillaConfiguration.getDocuments()) {
                                val radioButton = IvBottomSheetRadioButtonViewBinding.inflate(fragment.layoutInflater).root
                                radioButton.text = value.getBottomSheetAction()?.label
                                radioButton.setOnClickListener {
                                    fragment.handleBottomSheetAction(value.getBottomSheetAction(), value)
                                }
                                bottomSheetContainerBinding.ivBottomSheetRadioGroup.addView(radioButton)
                                bottomSheetContainerBinding.ivBottomSheetRadioGroup.addView(
                                    IvBottomSheetEmptyRadioButtonViewBinding.inflate(fragment.layoutInflater).root
                                )
                            }
                            // The content is set only after every child has been added.
                            bottomSheet.setContent(bottomSheetContainerBinding.root)
                        } else {
                            (fragment.binding!!.secondaryView as AndesBottomSheet).setContent(null)
                            (fragment.binding!!.secondaryView as AndesBottomSheet).collapse()
                        }
                    }
                }
                (presenter.getView() as CustomCameraActivity?)?.bottomSheetFragment?.let { fragment ->
                    if (fragment.configurationModel.getDocuments().isNotEmpty()) {
                        (fragment.binding!!.secondaryView as AndesBottomSheet).expand()
                    }
                }
                // The sheet expands only when the fragment's configuration, just updated above,
                // has documents.
                true
            }
            "turn_on_voice_guidance" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                // Voice guidance is switched on through the presenter; "turn_off_voice_guidance"
                // below switches it off.
                presenter.setVoiceGuidanceStatus(true)
                true
            }
            "turn_off_voice_guidance" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                presenter.setVoiceGuidanceStatus(false)
                true
            }
            "show_vanilla_modal" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                (presenter.getView() as CustomCameraActivity?)?.showVanillaModal()
                true
            }
            "take_picture" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                (presenter.getView() as CustomCameraActivity?)?.clearClickListeners()
                (presenter.getView() as CustomCameraActivity?)?.cameraWrapper?.cameraView?.takePicture()
                true
            }
            "activate_camera" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                (presenter.getView() as CustomCameraActivity?)?.apply {
                    // cameraNeedsRestart is set before leaving for the system settings page of
                    // this app, opened through its package URI.
                    cameraNeedsRestart = true
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri: Uri = Uri.fromParts("package", this.packageName, null)
                    intent.data = uri
                    this.startActivity(intent)
                    val cameraTracker = this.presenter.tracker as CustomCameraTracker
                    // With one permission, joinToString yields "android.permission.CAMERA" as the
                    // tracked "permission" value.
                    cameraTracker.trackEvent(
                        cameraTracker.permissionFallback,
                        hashMapOf("permission" to arrayOf(Manifest.permission.CAMERA).joinToString())
                    )
                }

                true
            }
            "confirm_picture" -> {
                val presenter = actionHandler.presenter as CustomCameraPresenter
                (presenter.getView() as CustomCameraActivity?)?.apply {
                    clearClickListeners()

                    // All four containers start fading at once, with zero delay.
                    fadeOutWithDelay(this.binding.ivHeaderFigureContainer, "top", 0L)
                    fadeOutWithDelay(this.binding.ivBodyContainer, "center", 0L)
                    fadeOutWithDelay(this.binding.ivFooterFigureContainer, "bottom", 0L)
                    fadeOutWithDelay(this.binding.ivFooterButtonsContainer, "bottom", 0L)

                    // runOnUiThread runs the runnable at once when already on the UI thread and
                    // posts it otherwise.
                    runOnUiThread(CustomCameraActionRunnable(this, 4))
                }
                true
            }
            else -> {
                // Only this branch returns false, which makes the public handleAction report the
                // action as unsupported.
                false
            }
        }
    }

    fun initActionHandler() {
        // Each call replaces any earlier controller; setupButtons should run afterwards so the
        // listeners come from the current one.
        actionHandler = RemediesController(this)
    }
}
