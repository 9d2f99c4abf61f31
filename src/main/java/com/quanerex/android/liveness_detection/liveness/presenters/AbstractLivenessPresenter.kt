package com.quanerex.android.liveness_detection.liveness.presenters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.utils.intent.SafeIntent
import com.quanerex.android.liveness_detection.liveness.activities.AbstractActivity
import com.quanerex.android.liveness_detection.liveness.activities.AbstractLivenessActivity
import com.quanerex.android.liveness_detection.liveness.models.dto.AbstractModel
import com.quanerex.android.liveness_detection.liveness.tracking.LivenessTracker
import com.quanerex.android.liveness_detection.liveness.utils.LivenessRemoteClient
import com.quanerex.android.liveness_detection.liveness.views.LivenessBaseView
import com.quanerex.android.liveness_detection.liveness.views.LivenessView
import com.quanerex.android.uicomponents.mvp.MvpPresenter
import com.quanerex.android.uicomponents.mvp.ViewContract

/**
 * Abstract presenter class for the [AbstractLivenessActivity] aimed to be used by the extending classes to process
 * actions and act accordingly.
 */
abstract class AbstractLivenessPresenter : MvpPresenter<ViewContract>() {
    /**
     * Attribute holding the requests to be made by the Presenter.
     */
    internal var requests: LivenessRemoteClient? = null

    /**
     * Attribute holding the contents to be displayed.
     */
    var model: AbstractModel? = null

    /**
     * Attribute holding the tracking keys to be used by the tracker.
     */
    lateinit var tracker: LivenessTracker

    /**
     * Params need by other presenters
     */
    var params: MutableMap<String, String?> = HashMap()

    /**
     * Handles actions that will result in a request or a UI interaction.
     *
     * @param action The action to be handled.
     * @param param A parameter needed by the action to function properly.
     */
    fun handleAction(action: String?, param: String?) {
        (view as LivenessBaseView?)?.let {
            (it as AbstractActivity<*, *, *, *>).let { activity ->
                activity.currentFocus?.let { view ->
                    val imr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Runs before every action, even an unsupported one, so the soft keyboard is
                    // closed first. Nothing happens when the activity has no focused view.
                    imr.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        // If no remote client is set, no action runs at all, including the unsupported-action
        // report.
        requests?.let { request ->
            when (action) {
                "liveness_initialization" ->
                    request.api.initialization(request.headers).enqueue(request.newCallback(1))

                "liveness_customization" ->
                    request.api.customization(
                        (request.presenter as LivenessValidationPresenter).params,
                        request.headers
                    ).enqueue(request.newCallback(2))

                "liveness_validation" -> {
                    // Codes 1, 2 and 3 passed to createCallback mark initialization, customization
                    // and validation; onError receives this code and treats 3 as the validation
                    // request.
                    val requestParams = (request.presenter as LivenessValidationPresenter).requestParams
                    // The cast writes into the same headers map held by the client, so the license
                    // key stays in it for every later request. The license key must be non-null
                    // here, or `!!` throws.
                    val headers = request.headers
                    headers["X-Device-License-Key"] =
                        (request.presenter as LivenessValidationPresenter).initializationModel.licenseKey()!!
                    request.api.validation(requestParams, request.headers).enqueue(request.newCallback(3))
                }

                "start_liveness" ->
                    (request.presenter as LivenessValidationPresenter).startLiveness()

                "turn_on_voice_guidance" ->
                    (request.presenter as LivenessValidationPresenter).setVoiceGuidance(true)

                "turn_off_voice_guidance" ->
                    (request.presenter as LivenessValidationPresenter).setVoiceGuidance(false)

                "activate_camera" ->
                    ((request.presenter as LivenessValidationPresenter).view as LivenessView?)?.let {
                        (it as AbstractLivenessActivity).let { activity ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // The "package:<packageName>" URI opens this app's settings details
                            // page, where the camera permission can be granted.
                            val uri = Uri.fromParts("package", activity.packageName, null)
                            intent.data = uri
                            // The flag is set before the settings screen is started.
                            activity.waitingForPermission = true
                            activity.startActivity(intent)
                        }
                    }

                "redirect" ->
                    (request.presenter.view as LivenessBaseView?)?.let {
                        (it as AbstractActivity<*, *, *, *>).exitToDeeplink(param)
                    }

                "close" ->
                    (request.presenter.view as LivenessBaseView?)?.let {
                        (it as AbstractActivity<*, *, *, *>).let { activity ->
                            val baseContext = activity.baseContext
                            val presenter = activity.delegate.presenter as AbstractLivenessPresenter
                            val uri = Uri.parse(presenter.buildUrl(activity.getString(R.string.ld_scheme)))

                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in
                            // the task, the activities above it are finished and it receives this
                            // intent with close_action_param set to true.
                            val intent = SafeIntent(baseContext, uri).apply {
                                putExtra("close_action_param", true)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }

                            activity.startActivity(intent)
                        }
                    }

                else -> {
                    // A null or unknown action is reported. The presenter then gets code -1, which
                    // matches no request code.
                    CrashReporter.reportWithContext(
                        "unsupported_action",
                        action,
                        TrackableException("action not supported")
                    )
                    request.presenter.onError(null, -1)
                }
            }
        }
    }

    /**
     * Method that handles network errors that occur on remote requests.
     *
     * @param error The error to be handled.
     * @param code The type of request that originated the error to be handled.
     */
    abstract fun onError(error: Throwable?, code: Int)

    /**
     * Method that builds the activity URL for each feature.
     *
     * @param scheme The base scheme passed in the Intent.
     */
    abstract fun buildUrl(scheme: String): String

    /**
     * The screens of the liveness flow, in the order they usually come.
     */
    enum class State {
        INIT,
        LANDING,
        WAITING,
        PERMISSION,
        FACE_TEC,
        UPLOADING,
        FALLBACK,
        DEVICE_NOT_SUPPORTED,
        UNSUPPORTED
    }
}
