/*
 * Runs a face liveness check screen. It builds its view binding by hand, copies options from the
 * launch URI into a LivenessValidationPresenter reached through delegate.presenter, and passes
 * lifecycle, permission and result callbacks to that presenter. The presenter drives the flow and
 * calls back into this activity to pick containers, hide or fade views, play audio and schedule
 * screen updates. State is split between the two: the activity keeps the media player, the
 * lifecycle watcher and the saved crash handler, while the presenter keeps the flow state, the
 * timing fields and the result. onCreate attaches the view and fills params; onStart then starts
 * the flow with "liveness_initialization" while the presenter is still in INIT.
 */
package com.quanerex.android.liveness_detection.liveness.activities

import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import androidx.viewbinding.ViewBindings
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.facetec.sdk.FaceTecSDKStatus
import com.tortadex.driver.R
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.eventbus.EventBusWrapperBehaviour
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.utils.intent.SafeIntent
import com.quanerex.android.commons.utils.logging.Logger2
import com.quanerex.android.liveness_detection.liveness.databinding.LivenessBinding
import com.quanerex.android.liveness_detection.liveness.models.dto.Asset
import com.quanerex.android.liveness_detection.liveness.models.dto.ButtonActionModel
import com.quanerex.android.liveness_detection.liveness.models.dto.ResultModel
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.liveness_detection.liveness.processors.FaceTecSessionProcessor
import com.quanerex.android.liveness_detection.liveness.tracking.LivenessTracker
import com.quanerex.android.remedies.utils.DrawAssetUtils
import com.quanerex.android.liveness_detection.liveness.utils.FaceTecActivityLifecycleCallback
import com.quanerex.android.liveness_detection.liveness.utils.FaceTecProvider
import com.quanerex.android.liveness_detection.liveness.utils.LivenessRemoteClient
import com.quanerex.android.liveness_detection.liveness.views.LivenessView
import com.quanerex.android.permission.PermissionsBehaviour
import com.quanerex.android.permission.permissions.PermissionsResultEvent
import com.quanerex.android.security.security_preferences.SessionState
import com.quanerex.android.uicomponents.mvp.ViewContract
import java.util.HashMap

abstract class AbstractLivenessActivity : AbstractActivity<LivenessBinding, LivenessView, LivenessValidationPresenter, LivenessTracker>(), LivenessView {

    val screenName = "liveness_activity"
    /**
     * Holds the process-wide handler that onResume replaces with CrashHandler; onPause puts it
     * back, so the swap lasts only while this screen is in the foreground.
     */
    var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * While this is null, onActivityResult ignores any returned result.
     */
    internal var processor: FaceTecSessionProcessor? = null
    /**
     * onResume acts on this only when it is true, and sets it back to false once the camera
     * permission is found granted.
     */
    var waitingForPermission: Boolean = false
    var backgroundLayout: LinearLayout? = null
    var buttonLayout: LinearLayout? = null
    /**
     * Holds at most one player. playAudioResource releases the old one before creating the next,
     * and onDestroy releases the current one.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set only by startFaceTecWatcher when the watcher is enabled, and cleared by onDestroy after
     * unregistering it, so registration and unregistration stay paired.
     */
    internal var faceTecCallback: FaceTecActivityLifecycleCallback? = null
    var faceTecProvider = FaceTecProvider()
    var performanceLogger = com.google.firebase.perf.logging.b()

    final override fun getFlowPrefix(): String = screenName

    final override fun getContext(): Context = applicationContext

    /**
     * Registers the permission and event bus behaviours, then marks the screen as session-less if
     * that component is present.
     */
    final override fun initBehaviours(registry: BehaviourRegistry) {
        registry.register(PermissionsBehaviour())
        registry.register(EventBusWrapperBehaviour())
        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
    }

    /**
     * Tries the CAMERA check up to three times and retries only when it throws a RuntimeException.
     * A clean answer, granted or not, ends the loop at once. If all three attempts throw, the
     * error is logged once and the result stays false.
     */
    fun hasCameraPermission(): Boolean {
        var hasPermission = false
        var attempt: Byte = 0
        while (attempt < 3) {
            try {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    hasPermission = true
                    break
                }
                hasPermission = false
                break
            } catch (ex: RuntimeException) {
                ++attempt
                // The counter has already been incremented here, so the log fires only on the
                // third failure, just before the loop ends.
                if (attempt == 3.toByte()) {
                    Logger2.logErrorWithArgs(
                        ex,
                        "Failed 3 times while trying to check permissions",
                        Manifest.permission.CAMERA
                    )
                }
            }
        }
        return hasPermission
    }

    /**
     * Runs an asset's action through the tracker and presenter, then plays its audio. The tracker
     * flag is false here, while trackButtonAction passes true for the same kind of action.
     */
    fun handleAsset(asset: Asset) {
        with(delegate.presenter as LivenessValidationPresenter) {
            tracker.trackAction(asset.action, false)
            handleAction(asset.action, null)
            playAudioResource(asset.audio)
        }
    }

    fun playAudioResource(resource: String?) {
        // A null or empty name returns early, so the current player, if any, keeps running.
        if (resource.isNullOrEmpty()) {
            return
        }
        applicationContext.apply {
            // Looks the name up as a raw resource in this package. For example, "intro" resolves
            // to R.raw.intro.
            val resId = resources.getIdentifier(resource, "raw", packageName)
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(this, resId)
            mediaPlayer?.let {
                it.stop()
                it.setOnPreparedListener(PlaybackStartListener.PLAYER_START)
                it.prepareAsync()
            }
        }
    }

    /**
     * Maps an asset's position to a container. A null or empty position, or any value other than
     * "header", "body" or "footer", falls back to ldStepContainer. For example, "footer" picks
     * ldFooterFigureContainer, not the loading or buttons footer.
     */
    fun getStepContainer(asset: Asset): RelativeLayout {
        val container = binding
        return when {
            asset.position.isNullOrEmpty() -> container.ldStepContainer
            else -> {
                when (asset.position) {
                    "header" -> container.ldHeaderContainer
                    "body" -> container.ldBodyContainer
                    "footer" -> container.ldFooterFigureContainer
                    else -> container.ldStepContainer
                }
            }
        }
    }

    /**
     * Calls fadeOutWithDelay with zero delay on the close and back buttons and on every container.
     * Each call passes a position string matching the container's place: "top" for the header,
     * "bottom" for the three footers, and "center" for the rest.
     */
    fun setContainerGravity() {
        with(binding) {
            fadeOutWithDelay(ldCloseImageButton, "center", 0L)
            fadeOutWithDelay(ldBackImageButton, "center", 0L)
            fadeOutWithDelay(ldStepContainer, "center", 0L)
            fadeOutWithDelay(ldHeaderContainer, "top", 0L)
            fadeOutWithDelay(ldBodyContainer, "center", 0L)
            fadeOutWithDelay(ldFooterFigureContainer, "bottom", 0L)
            fadeOutWithDelay(ldFooterLoadingContainer, "bottom", 0L)
            fadeOutWithDelay(ldFooterButtonsContainer, "bottom", 0L)
        }
    }

    /**
     * Resets the screen before a new step. It sets alpha to zero on the buttons and on most
     * containers, and empties the step, header, body, footer figure, footer loading and both
     * action button containers.
     */
    fun hideAllViews() {
        with(binding) {
            ldCloseImageButton.alpha = 0f
            ldBackImageButton.alpha = 0f
            ldStepContainer.alpha = 0f
            ldHeaderContainer.alpha = 0f
            ldBodyContainer.alpha = 0f
            ldFooterFigureContainer.alpha = 0f
            ldFooterButtonsContainer.alpha = 0f
            ldStepContainer.removeAllViews()
            ldHeaderContainer.removeAllViews()
            ldBodyContainer.removeAllViews()
            ldFooterFigureContainer.removeAllViews()
            ldFooterLoadingContainer.removeAllViews()
            ldVerticalActionsButtonContainer.removeAllViews()
            ldHorizontalActionsButtonContainer.removeAllViews()
        }
    }

    /**
     * Sets the layout height to a percentage of the display height. The side is fixed to Y, so
     * only the Y branch is taken. For example, percent 40 on a 2000 px tall display gives 40 *
     * 2000 / 100 = 800 px, while zero or a negative percent gives 0.
     */
    fun setLayoutHeightPercent(layout: RelativeLayout, percent: Int) {
        val side = DrawAssetUtils.Side.Y
        val displaySize: Point = Point().also { windowManager.defaultDisplay.getSize(it) }
        val num = when (side) {
            DrawAssetUtils.Side.X -> displaySize.x
            DrawAssetUtils.Side.Y -> displaySize.y
            else -> Math.min(displaySize.x, displaySize.y)
        }
        // The multiplication comes before the division, so integer division loses only the final
        // remainder.
        val height = if (percent > 0) percent * num / 100 else 0
        val params = layout.getLayoutParams()
        params.height = height
        layout.setLayoutParams(params)
    }

    /**
     * Posts a LivenessScreenUpdater for this activity to the main looper after the given delay in
     * milliseconds.
     */
    fun scheduleDelayed(delay: Long) {
        val view = LivenessScreenUpdater(this, 0)
        Handler(Looper.getMainLooper()).postDelayed(view, delay)
    }

    /**
     * Does nothing unless the presenter's watcher model is enabled. In that case it builds a
     * lifecycle callback with the watcher timeout and keeps it in the field so onDestroy can
     * unregister it. It then observes the callback's zoomVisibility to time each open and close,
     * and registers the callback on the application.
     */
    fun startFaceTecWatcher() {
        with(delegate.presenter as LivenessValidationPresenter) {
            if (getWatcherModel().isEnabled) {
                val resources = this@AbstractLivenessActivity.resources
                val packageName = this@AbstractLivenessActivity.packageName
                val timeout = getWatcherModel().timeout
                val faceTecCallback = FaceTecActivityLifecycleCallback(resources, packageName, timeout)
                this@AbstractLivenessActivity.faceTecCallback = faceTecCallback
                // The observer is bound to this activity's lifecycle. If viewModel is null, no
                // timing is recorded, but the callback is still registered below.
                faceTecCallback.viewModel?.zoomVisibility?.observe(this@AbstractLivenessActivity, Observer<Boolean> { isOpen ->
                    val presenter = this@AbstractLivenessActivity.delegate.presenter as LivenessValidationPresenter
                    // On open, it reports time since flow start and since the last close, then
                    // stamps faceTecStartTime. For example, with startTime 1000, faceTecCloseTime
                    // 4000 and now 5000, it reports 4000 and 1000.
                    if (isOpen) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val sinceFlowStart = currentTimeMillis - presenter.startTime
                        val sinceFaceTecClose = currentTimeMillis - presenter.faceTecCloseTime
                        val tracker = presenter.tracker
                        val data = HashMap<String, Any>()
                        data[tracker.elapsedTimeKey] = sinceFlowStart
                        data[tracker.timeSinceCloseKey] = sinceFaceTecClose
                        tracker.trackEvent(tracker.faceTecOpenedPath, data)
                        presenter.faceTecStartTime = currentTimeMillis
                    } else {
                        val currentTimeMillis = System.currentTimeMillis()
                        val elapsed = currentTimeMillis - presenter.faceTecStartTime
                        val tracker = presenter.tracker
                        val data = HashMap<String, Any>()
                        data[tracker.elapsedTimeKey] = elapsed
                        tracker.trackEvent(tracker.faceTecClosedPath, data)
                        presenter.faceTecCloseTime = currentTimeMillis
                        presenter.stepStartTime = currentTimeMillis
                    }
                })
                this@AbstractLivenessActivity.application.registerActivityLifecycleCallbacks(faceTecCallback)
            }
        }
    }

    fun trackButtonAction(action: ButtonActionModel?) {
        with(delegate.presenter as LivenessValidationPresenter) {
            tracker.trackAction(action?.action, true)
            handleAction(action?.action, null)
        }
    }

    /**
     * Handles results only after a processor exists and the presenter has received a result. A
     * result model exits to its deeplink through the attached view; a received but null model
     * fails with no message. If no result has been received, nothing happens.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (processor == null) {
            return
        }
        val presenter = delegate.presenter as LivenessValidationPresenter
        if (presenter.resultReceived) {
            val resultModel: ResultModel? = presenter.resultModel
            if (resultModel != null) {
                presenter.view?.let {
                    (it as AbstractActivity<*, *, *, *>).exitToDeeplink(presenter.resultModel?.deeplink)
                }
            } else {
                presenter.failWithMessage(null)
            }
        }
    }

    /**
     * Tracks "back" with the same false flag as asset actions, then performs the normal back
     * handling.
     */
    final override fun onBackPressed() {
        with(delegate.presenter as LivenessValidationPresenter) {
            tracker.trackAction("back", false)
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val extras = intent.extras
        // When the launch carries an exit deeplink, or close_action_param is true, the screen
        // never builds its layout. It opens the deeplink if one is present, then finishes at once.
        if (extras != null && (extras.getString("exit_deeplink") != null || extras.getBoolean("close_action_param"))) {
            if (extras.getString("exit_deeplink") != null) {
                startActivity(SafeIntent(baseContext, Uri.parse(extras.getString("exit_deeplink"))).apply {
                    // Only a deeplink containing the KYC callback string gets CLEAR_TOP and
                    // SINGLE_TOP, which reuses an existing instance of that target in the task
                    // instead of stacking a new one.
                    if (data?.toString()?.contains(getString(R.string.ld_callback_kyc_deeplink)) == true) {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                })
            }
            finish()
            return
        }
        // Bind the layout views; a missing view aborts with its resource name
        val inflatedView = layoutInflater.inflate(R.layout.ld_activity_liveness, null, false)
        // This container is looked up only to make inflation fail early if it is missing; it is
        // not passed to the binding.
        ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_back_close_container)
            ?: throw missingViewException(inflatedView, R.id.ld_back_close_container)
        val backImageButton = ViewBindings.findChildViewById<ImageButton>(inflatedView, R.id.ld_back_image_button)
            ?: throw missingViewException(inflatedView, R.id.ld_back_image_button)
        val bodyContainer = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_body_container)
            ?: throw missingViewException(inflatedView, R.id.ld_body_container)
        val closeImageButton = ViewBindings.findChildViewById<ImageButton>(inflatedView, R.id.ld_close_image_button)
            ?: throw missingViewException(inflatedView, R.id.ld_close_image_button)
        val footerButtonsContainer = ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.ld_footer_buttons_container)
            ?: throw missingViewException(inflatedView, R.id.ld_footer_buttons_container)
        val footerContainer = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_footer_container)
            ?: throw missingViewException(inflatedView, R.id.ld_footer_container)
        val footerFigureContainer = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_footer_figure_container)
            ?: throw missingViewException(inflatedView, R.id.ld_footer_figure_container)
        val footerLoadingContainer = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_footer_loading_container)
            ?: throw missingViewException(inflatedView, R.id.ld_footer_loading_container)
        val headerContainer = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_header_container)
            ?: throw missingViewException(inflatedView, R.id.ld_header_container)
        val horizontalActionsButtonContainer = ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.ld_horizontal_actions_button_container)
            ?: throw missingViewException(inflatedView, R.id.ld_horizontal_actions_button_container)
        val rootLayout = inflatedView as RelativeLayout
        val loadingSpinner = ViewBindings.findChildViewById<AndesProgressIndicatorIndeterminate>(inflatedView, R.id.ld_loading_spinner)
            ?: throw missingViewException(inflatedView, R.id.ld_loading_spinner)
        val stepContainer = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.ld_step_container)
            ?: throw missingViewException(inflatedView, R.id.ld_step_container)
        val verticalActionsButtonContainer = ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.ld_vertical_actions_button_container)
            ?: throw missingViewException(inflatedView, R.id.ld_vertical_actions_button_container)
        // The root layout is passed twice: once as the binding root and once as the background
        // view that later calls recolor.
        binding = LivenessBinding(
            rootLayout, backImageButton, bodyContainer, closeImageButton, footerButtonsContainer,
            footerContainer, footerFigureContainer, footerLoadingContainer, headerContainer,
            horizontalActionsButtonContainer, rootLayout, loadingSpinner, stepContainer,
            verticalActionsButtonContainer
        )
        with(binding) {
            setContentView(root)
            background.setBackgroundColor(getResources().getColor(R.color.ld_background))
        }
        // Hides and clears every container before the presenter is attached, so no stale content
        // shows before the first step.
        hideAllViews()
        with(delegate.presenter as LivenessValidationPresenter) {
            attachView(this@AbstractLivenessActivity)
            initTracker()
            val intent = getIntent()
            val uri: Uri? = intent.data
            // Copies every query parameter of the launch URI into a map. With no URI the map stays
            // empty. For a repeated name, getQueryParameter returns only the first value.
            val map_ = HashMap<String, String?>().also { map ->
                if (uri != null && uri.queryParameterNames != null) {
                    uri.queryParameterNames.forEach { map[it] = uri.getQueryParameter(it) }
                }
            }
            this.params = map_
            // Runs after params is assigned, so the client is built from a presenter that already
            // holds the launch options.
            requests = LivenessRemoteClient(this)
            // Only the exact string "true" (in any letter case) turns dark mode on. Any other
            // value, or a missing key, selects the white background.
            val darkMode = params.containsKey("dark_mode") && params.get("dark_mode")?.toBoolean()!!
            view?.let {
                if (darkMode) {
                    with(it as AbstractLivenessActivity) {
                        binding.background.setBackgroundColor(resources.getColor(R.color.ld_background))
                    }
                } else {
                    with(it as AbstractLivenessActivity) {
                        binding.background.setBackgroundColor(resources.getColor(R.color.andes_white))
                    }
                }
            }
            // Uses the same parsing as dark_mode. When it is true, the window goes fullscreen,
            // which hides the status bar.
            val hideNavigationHeader = params.containsKey("hidden_navigation_header") && params.get("hidden_navigation_header")?.toBoolean()!!
            if (hideNavigationHeader) {
                view?.let {
                    (it as AbstractLivenessActivity).window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    final override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer = null
        with(delegate.presenter as LivenessValidationPresenter) {
            val cb = this@AbstractLivenessActivity.faceTecCallback
            // Unregisters only under the same enabled condition that startFaceTecWatcher used to
            // register. The null check covers a screen where the watcher was never started.
            if (getWatcherModel().isEnabled && cb != null) {
                this@AbstractLivenessActivity.application.unregisterActivityLifecycleCallbacks(cb)
                this@AbstractLivenessActivity.faceTecCallback = null
            }
        }
    }

    /**
     * Reacts only to results from the "remedies-camera" caller with request code 10102. A grant
     * starts the liveness flow. A denial switches to the PERMISSION state, runs the fade calls,
     * schedules a screen update in 800 ms and tracks the permission view.
     */
    fun onEvent(event: PermissionsResultEvent?) {
        if (event != null) {
            with(delegate.presenter as LivenessValidationPresenter) {
                if ("remedies-camera" == event.callerId && event.requestCode == 10102) {
                    if (event.areGranted(arrayOf(Manifest.permission.CAMERA))) {
                        tracker.trackEvent(tracker.permissionAcceptedPath, HashMap<String, Any>())
                        startLiveness()
                    } else {
                        tracker.trackEvent(tracker.permissionDeniedPath, HashMap<String, Any>())
                        // The state guard lets repeated denials log the denied event each time
                        // without rerunning the transition or tracking the permission view again.
                        if (AbstractLivenessPresenter.State.PERMISSION != state) {
                            state = AbstractLivenessPresenter.State.PERMISSION
                            view?.let {
                                (it as AbstractLivenessActivity).setContainerGravity()
                            }
                            view?.let {
                                (it as AbstractLivenessActivity).scheduleDelayed(800)
                            }
                            tracker.trackView(tracker.permissionViewPath)
                        }
                    }
                }
            }
        }
    }

    final override fun onPause() {
        super.onPause()
        Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler)
    }

    final override fun onResume() {
        super.onResume()
        // The current handler must be read before it is replaced; reading it afterwards would save
        // CrashHandler itself, and onPause would then fail to restore the original.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, 0))
        // While waiting for permission, it makes every child of both action button containers
        // clickable again. If the camera is now granted, for example after the user changed it in
        // settings, it runs the fade calls and shows the landing after 800 ms.
        if (waitingForPermission) {
            with(binding) {
                ldVerticalActionsButtonContainer.getChildCount().let { count ->
                    0.until(count).forEach { index ->
                        ldVerticalActionsButtonContainer.getChildAt(index)?.setClickable(true)
                    }
                }
                ldHorizontalActionsButtonContainer.getChildCount().let { count ->
                    0.until(count).forEach { index ->
                        ldHorizontalActionsButtonContainer.getChildAt(index)?.setClickable(true)
                    }
                }
            }
            if (hasCameraPermission()) {
                waitingForPermission = false
                setContainerGravity()
                (delegate.presenter as LivenessValidationPresenter).showLanding(800)
            }
        }
    }

    final override fun onStart() {
        // The flag is set before super.onStart() runs.
        SessionState.instance.skipNextStart = true
        super.onStart()
        with(delegate.presenter as LivenessValidationPresenter) {
            // Only the INIT state starts the flow, so later onStart calls, such as returning from
            // another screen, do not restart it.
            if (state == AbstractLivenessPresenter.State.INIT) {
                handleAction("liveness_initialization", null)
            }
        }
    }

    final override fun getMvpView(): ViewContract = this

    companion object {

        const val UNSET_VALUE = 0

        @JvmStatic
        fun reportFaceTecStatus(activity: AbstractLivenessActivity, isSuccess: Boolean) {
            val status: FaceTecSDKStatus = activity.faceTecProvider.getStatus(activity.applicationContext)
            val tracker = (activity.delegate.presenter as LivenessValidationPresenter).tracker
            val data = HashMap<String, Any>()
            data[tracker.faceTecStatusCodeKey] = status.ordinal
            data[tracker.faceTecStatusDescriptionKey] = status.name
            data[tracker.faceTecSuccessKey] = isSuccess
            tracker.trackEvent(tracker.faceTecStatusPath, data)
            activity.runOnUiThread(ActivityTask(isSuccess, activity, status))
        }
    }
}
