/*
 * Runs one deferred task chosen by the integer kind, using the two values captured at
 * construction, and holds no other state. Each of the 29 numbered cases (0 to 28) casts b_3 and
 * c_2 to the types it expects and calls into those objects. Any other kind falls to a last case
 * that reads b_3 as an APIResult and c_2 as a CustomCameraActivity. The creator must pair each
 * kind with values of matching types, or run throws ClassCastException. The three fields are set
 * once in the constructor and never reassigned, so a single instance always repeats the same task.
 */
package androidx.constraintlayout.motion.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.datadog.android.rum.internal.debug.UiRumDebugListener
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.google.android.material.appbar.AppBarLayout
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.driver.R
import com.tortadex.driver.model.PositionDTO
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.notifications.MeliDriverNotificationNotDeliverEvent
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity
import com.tortadex.driver.step.detail.view.DetailFlowView
import com.tortadex.driver.step.profile.ProfileViewDelegate
import com.tortadex.driver.step.timer.presenter.TimerPresenter
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.util.conditionhandler.LocationConditionHandler
import com.tortadex.driver.view.components.event.OnSignatureReadyEvent
import com.tortadex.driver.view.components.signatureinput.SignatureInputComponentLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowData
import com.quanerex.android.addresses.core.presentation.widgets.AddressesRadioGroup
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextFieldFloxWrapper
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesTextFieldSavedState
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.andesui.bottomsheet.factory.AndesBottomSheetConfig
import com.quanerex.android.andesui.bottomsheet.state.`getState$components_release`
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.inputstepper.AndesInputStepper
import com.quanerex.android.andesui.inputstepper.size.InputStepperSizeConfig
import com.quanerex.android.andesui.inputstepper.status.InputStepperStatusConfig
import com.quanerex.android.andesui.linearprogress.AndesLinearProgressIndicatorDeterminate
import com.quanerex.android.andesui.linearprogress.factory.LinearProgressConfig
import com.quanerex.android.authchallenges.commons.tracking.provider.TrackingProvider
import com.quanerex.android.authchallenges.commons.tracking.send.TrackingEvent
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.devices_sdk.devices.DeviceUidManager
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.liveness_detection.liveness.activities.AbstractLivenessActivity
import com.quanerex.android.liveness_detection.liveness.models.dto.LivenessStepViewModel
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction
import com.quanerex.android.on.demand.resources.internal.action.ViewRenderAction
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline
import com.quanerex.android.remedies.activities.CheckStepActivity
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.activities.CustomCameraRunnable
import com.quanerex.android.remedies.exceptions.ErrorDetails
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.customcamera.StepViewModel
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.utils.DrawAssetUtils
import java.io.ByteArrayOutputStream
import java.util.Objects
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Runnable that performs one of several deferred tasks, selected by [kind],
 * on the two captured values [b_3] and [c_2].
 */
public class PairKindRunnable(first: Any?, second: Any?, kind: Int) : Runnable {

    /**
     * Selects the branch in run. Values 0 to 28 each have their own case, and every other value,
     * negative ones included, goes to the last case.
     */
    @JvmField
    val kind: Int = kind

    /**
     * First captured value. In most cases it is the object acted on. In kinds 15, 18, 19, 26 and
     * the last case it is the input instead, and the object acted on is c_2.
     */
    @JvmField
    val b_3: Any? = first

    /**
     * Second captured value, cast per kind. Kind 25 never reads it, so any value passes there.
     */
    @JvmField
    val c_2: Any? = second

    /**
     * Cast failures and errors from the called objects propagate to the caller. Only kind 22
     * catches exceptions.
     */
    public override fun run() {
        when (kind) {
            // Kind 0 stamps every view with the current time under one tag id, then clears a
            // second tag id on every view.
            0 -> {
                val owner = b_3 as ViewTransition
                @Suppress("UNCHECKED_CAST")
                val views = c_2 as Array<View>
                // The transition keeps both tag ids in private fields without accessors.
                val setsTag = declaredField(owner, ViewTransition::class.java, "mSetsTag") as Int
                val clearsTag = declaredField(owner, ViewTransition::class.java, "mClearsTag") as Int
                if (setsTag != -1) {
                    for (view in views) {
                        // System.nanoTime() is monotonic and not wall-clock time, so these tags
                        // can only be compared with each other. A value of -1 in setsTag or
                        // clearsTag skips that loop.
                        view.setTag(setsTag, System.nanoTime())
                    }
                }
                // This loop runs after the setting loop. If both ids are equal, for example 5 and
                // 5, each view ends with a null tag under 5.
                if (clearsTag != -1) {
                    for (view in views) {
                        view.setTag(clearsTag, null)
                    }
                }
            }
            // Kind 1 delivers a WindowLayoutInfo to the consumer held by a window layout callback
            // wrapper.
            1 -> {
                // The callback wrapper is internal to the window library, so it is reached by name.
                val owner = Class.forName("androidx.window.layout.SidecarWindowBackend\$WindowLayoutChangeCallbackWrapper").cast(b_3)
                val layoutInfo = c_2 as androidx.window.layout.WindowLayoutInfo
                // getMethod finds only public methods. If getCallback is absent it throws
                // NoSuchMethodException, and the layout info is not delivered.
                @Suppress("UNCHECKED_CAST")
                val callback = owner.javaClass.getMethod("getCallback").invoke(owner) as androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>
                // The consumer runs on whatever thread runs this Runnable.
                callback.accept(layoutInfo)
            }
            // Kind 2 passes c_2 unchanged to method a of b_3's field a.
            2 -> {
                val owner = b_3 as com.datadog.android.core.internal.persistence.file.advanced.g
                val element = c_2 as Any
                owner.a.a(element)
            }
            // Kind 3 rebuilds the debug container so it lists the given RUM view names, one added
            // view per name.
            3 -> {
                val owner = b_3 as UiRumDebugListener
                val viewNames = c_2 as List<String>
                // If the container a_2 is null, the let block is skipped and nothing is cleared or
                // added.
                val container = owner.a_2
                container?.let { root ->
                    root.removeAllViews()
                    // An empty list still shows one placeholder row, at a fixed opacity of 200.
                    if (viewNames.isEmpty()) {
                        root.addView(owner.a(root.context, "No active RUM View", 200))
                    } else {
                        for (entry in viewNames.withIndex()) {
                            // Opacity falls with position. For index 0 it is 255 × 0.75 = 191, for
                            // index 1 it is 255 × 0.5625 = 143, and for index 2 it is 107, each
                            // truncated to an Int.
                            var opacity = (255 * 0.75.pow((entry.index + 1).toDouble())).toInt()
                            root.addView(owner.a(root.context, entry.value, opacity))
                        }
                    }
                }
            }
            // Kind 4 passes the event to e_2 and calls i while holding e_2's lock, then schedules
            // f after delay h.
            4 -> {
                val owner = b_3 as com.datadog.android.rum.internal.monitor.b
                val event = c_2 as androidx.constraintlayout.widget.ScreenHelpers
                // Both calls share one synchronized block on e_2, so other code locking e_2 cannot
                // run between them.
                synchronized(owner.e_2) {
                    owner.e_2.b(event, owner.a)
                    owner.i()
                }
                // The post happens after the lock is released, so the lock is not held while
                // scheduling.
                owner.b_3.postDelayed(owner.f, com.datadog.android.rum.internal.monitor.b.h)
            }
            5 -> {
                // Kind 5 passes both captured values to the static method a of the ndk class b.
                com.datadog.android.rum.internal.ndk.b.a(
                    b_3 as com.datadog.android.rum.internal.ndk.b,
                    c_2 as com.datadog.android.v2.api.i
                )
            }
            6 -> {
                // Kind 6 rebinds the flow activity's component views so they match the step's
                // component map and order.
                val activity = b_3 as MeliDriverFlowActivity<*, *, *>
                val step = c_2 as StepDTO
                val flowController = activity.getPresenter()
                val components = step.getComponents()
                val flow = step.getComponentOrder()
                // The trace starts before any check, so it records this work even when nothing is
                // rebound.
                val trace = com.google.firebase.perf.FirebasePerformance.startTrace("rebindDataViews")
                if (components != null && flow != null) {
                    // Walk backwards so that removing a child does not skip the next one.
                    for (i in flowController.getComponentContainer().childCount - 1 downTo 0) {
                        val child = flowController.getComponentContainer().getChildAt(i)
                        // Children whose tag is null are kept. Tags are compared as strings
                        // against the flow ids. With tags a, b, c and flow a, c, only b is
                        // removed.
                        if (child != null && child.tag != null && !flow.contains(child.tag.toString())) {
                            flowController.getComponentContainer().removeView(child)
                        }
                    }
                    // Components are updated (an unknown id added) in the order of flow. Ids with no
                    // entry in components are skipped.
                    for (viewTag in flow) {
                        // components is looked up by the flow id, so a component missing from the
                        // map is never updated, even if its view still exists.
                        val component = components[viewTag]
                        if (component != null) {
                            flowController.updateComponent(component)
                        }
                    }
                }
                // This runs even when components or flow is null, so the trace is stopped and
                // loading is always cleared.
                trace.stop()
                activity.hideLoading()
            }
            // Kind 7 switches the detail screen's collapsing toolbar to snap scrolling once the
            // given view is visible.
            7 -> {
                val controller = b_3 as DetailFlowView
                val view = c_2 as View
                val collapsingToolbar = controller.toolbarHelper.collapsingToolbar as com.google.android.material.appbar.CollapsingToolbarLayout
                // If the view is not on screen, the toolbar's scroll flags stay unchanged.
                if (ViewUtils.isViewVisibleInScreen(controller.activity, view)) {
                    val layoutParams = (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams)
                    // This replaces all earlier flags with SNAP alone, so flags such as scroll are
                    // dropped, not combined.
                    layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    // Setting the params back is what applies the new flags. Only changing the
                    // object would not request a layout.
                    collapsingToolbar.layoutParams = layoutParams
                }
            }
            // Kind 8 does the same toolbar change as kind 7, but for the profile delegate's
            // toolbar and activity.
            8 -> {
                val controller = b_3 as ProfileViewDelegate
                val view = c_2 as View
                val collapsingToolbar = controller.toolbarHelper.collapsingToolbar as com.google.android.material.appbar.CollapsingToolbarLayout
                if (ViewUtils.isViewVisibleInScreen(controller.activity, view)) {
                    val layoutParams = (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams)
                    layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    collapsingToolbar.layoutParams = layoutParams
                }
            }
            // Kind 9 forwards the not-delivered notification event to the timer presenter.
            9 -> {
                val presenter = b_3 as TimerPresenter
                val event = c_2 as MeliDriverNotificationNotDeliverEvent
                presenter.onNotDeliverEvent(event)
            }
            // Kind 10 forwards a location error to the location condition handler.
            10 -> {
                val handler = b_3 as LocationConditionHandler
                val locationError = c_2 as com.google.maps.android.clustering.algo.d
                handler.onLocationError(locationError)
            }
            // Kind 11 forwards a new position to the same handler.
            11 -> {
                val handler = b_3 as LocationConditionHandler
                val position = c_2 as PositionDTO
                handler.onPositionUpdated(position)
            }
            // Kind 12 turns the signature pad into a Base64 PNG, optionally with a text line above
            // it, stores it in output and posts it on the event bus.
            12 -> {
                val layout = b_3 as SignatureInputComponentLayout
                val text = c_2 as String?
                val drawView = layout.drawView
                // TextUtils.isEmpty is true for both null and "", so either one yields the bare
                // drawing.
                val resultBitmap = if (TextUtils.isEmpty(text)) {
                    drawView.bitmap
                } else {
                    // The new bitmap is 100 px taller than the drawing, to leave a band at the top
                    // for the text.
                    Bitmap.createBitmap(drawView.bitmap.width, drawView.bitmap.height + 100, Bitmap.Config.ARGB_8888).apply {
                        val canvas = Canvas(this)
                        val paint = Paint().apply {
                            color = Color.BLACK
                            val referenceFontSize = 12
                            // Text size scales with the canvas area. For a 1000 × 300 drawing the
                            // canvas is 1000 × 400, so sqrt(400000) = 632.5, divided by 250 gives
                            // 2.53, and times 12 gives about 30.4 px.
                            textSize = (sqrt((canvas.height * canvas.width).toDouble()) / 250.0 * referenceFontSize).toFloat()
                        }
                        // text is non-null here, because isEmpty returns true for null. The
                        // baseline at y = 50 sits inside the 100 px band.
                        canvas.drawText(text!!, 0f, 50f, paint)
                        // The drawing is placed under the band, at y = 100, so it does not overlap
                        // the text.
                        canvas.drawBitmap(drawView.bitmap, 0f, 100f, null)
                    }
                }
                val outputStream = ByteArrayOutputStream()
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                // NO_WRAP keeps the whole encoded image on one line, with no line breaks.
                layout.output = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                // The event always carries the new image; it is flagged to be sent only once the
                // user has drawn on the pad.
                val isValid = layout.drawView.started
                de.greenrobot.event.EventBus.getDefault().post(OnSignatureReadyEvent(layout.output, isValid))
            }
            // Kind 13 checks the radio option whose value equals the given string.
            13 -> {
                val group = b_3 as AddressesRadioGroup
                val value = c_2 as String
                group.checkByValue(value)
            }
            // Kind 14 applies a row's style to the LinearLayout by editing its parent
            // ConstraintLayout's constraints. The parent must be a ConstraintLayout, or the cast
            // throws.
            14 -> {
                val target = b_3 as LinearLayout
                val style = c_2 as RowData.Style
                val parent = target.parent as ConstraintLayout
                // The set starts as a copy of the parent's current constraints, so connections not
                // named in style are kept when it is applied.
                val layoutConstraintSet = androidx.constraintlayout.widget.ConstraintSet().apply { clone(parent) }
                // The width string is matched against the Width enum names, ignoring case. A name
                // that matches none of them changes nothing here.
                style.width?.let { widthValue ->
                    RowData.Style.Width.values().find { it.name.equals(widthValue, ignoreCase = true) }?.let { widthEnum ->
                        layoutConstraintSet.constrainWidth(target.id, widthEnum.layoutValue)
                    }
                }
                // The same string is also tried as a percentage. It must start with 1 to 9 and end
                // in %. For example, "50%" gives 0.5 and "12.5%" gives 0.125, while "0.5%", "050%"
                // and "50" do not match.
                style.width?.let { rawPercent ->
                    val floatPercentage = rawPercent.takeIf { Regex("^[1-9]\\d*(\\.\\d+)?%$").matches(it) }
                        ?.let { it.dropLast(1).toFloat() / 100f }
                    floatPercentage?.let { result ->
                        layoutConstraintSet.constrainWidth(target.id, RowData.Style.Width.MATCH_CONSTRAINT.layoutValue)
                        // The width percent takes effect only because the width was first set to
                        // MATCH_CONSTRAINT on the line above.
                        layoutConstraintSet.getConstraint(target.id).layout.widthPercent = result
                    }
                }
                // 6 and 7 are ConstraintSet.START and END, so each call links the target's start
                // or end to the referenced view's start or end.
                style.startToStart?.connect(layoutConstraintSet, target.id, 6, 6)
                style.startToEnd?.connect(layoutConstraintSet, target.id, 6, 7)
                style.endToStart?.connect(layoutConstraintSet, target.id, 7, 6)
                style.endToEnd?.connect(layoutConstraintSet, target.id, 7, 7)
                // Nothing changes on screen until this call copies the edited set onto the parent.
                layoutConstraintSet.applyTo(parent)
                // Gravity is set on the LinearLayout itself, not through the constraint set, so it
                // applies to its children.
                style.gravity?.let { g -> target.gravity = g.value }
            }
            // Kind 15 restores the text field wrapper's checkbox from the saved state in b_3.
            15 -> {
                val uiState = b_3 as AddressesTextFieldSavedState
                (c_2 as AndesTextFieldFloxWrapper).restoreCheckbox(uiState)
            }
            // Kind 16 restores saved text, cursor and error into the input wrapper.
            16 -> {
                val wrapper = b_3 as AndesTextInputFloxWrapper<*, *>
                val uiState = c_2 as AddressesInputSavedState
                // Listeners are turned off so that restoring text is not reported as user input.
                // They are turned back on at the end.
                wrapper.shouldPerformListeners = false
                // A null saved text becomes "", so the selection lands at 0.
                val safeText = uiState.text ?: ""
                wrapper.setText(safeText)
                // The cursor goes after the last character of the restored text.
                wrapper.setSelection(safeText.length)
                wrapper.error = uiState.error
                wrapper.shouldPerformListeners = true
            }
            // Kind 17 moves the bottom sheet's behavior to the state named in its config.
            17 -> {
                val sheet = b_3 as AndesBottomSheet
                val config = c_2 as AndesBottomSheetConfig
                sheet.bottomSheetBehavior.state = config.state.`getState$components_release`().state
            }
            18 -> {
                // Kind 18 applies a size config to the stepper given in c_2.
                AndesInputStepper.applySize(b_3 as InputStepperSizeConfig, c_2 as AndesInputStepper)
            }
            19 -> {
                // Kind 19 applies a status config to the same kind of stepper.
                AndesInputStepper.applyStatus(b_3 as InputStepperStatusConfig, c_2 as AndesInputStepper)
            }
            // Kind 20 sets the progress indicator's height from its config.
            20 -> {
                val indicator = b_3 as AndesLinearProgressIndicatorDeterminate
                val config = c_2 as LinearProgressConfig
                val layoutParams = indicator.layoutParams
                if (layoutParams == null) {
                    // Without params, the width is MATCH_PARENT. Existing params keep their
                    // width and only the height changes. The float height is truncated.
                    indicator.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.height.toInt())
                } else {
                    // The float height is truncated, so 4.9 becomes 4 px.
                    layoutParams.height = config.height.toInt()
                    indicator.layoutParams = layoutParams
                }
            }
            // Kind 21 sends the tracking event through the provider.
            21 -> {
                val tracker = b_3 as TrackingProvider
                val data = c_2 as TrackingEvent
                tracker.track(data)
            }
            // Kind 22 copies a valid logged-in session into local storage, then removes it from
            // the two older stores.
            22 -> {
                val manager = b_3 as AuthenticationManager
                // The name of the store the session was loaded from.
                val source = c_2 as String
                try {
                    val loggedSession = manager.session
                    // With no session, or an invalid one, nothing is tracked, saved or cleared.
                    if (loggedSession != null && loggedSession.isValid) {
                        manager.trackingManager.trackUnsecureSession(source)
                        manager.saveSession(loggedSession)
                        // The older stores are cleared only if reading back from local storage
                        // returns a valid session. If not, the older copies stay.
                        if (manager.localStorageStore.readSession().isValid) {
                            manager.clearStore(manager.sharedPreferencesStore)
                            manager.clearStore(manager.secureStore)
                        }
                    }
                } catch (ex: Exception) {
                    // Every Exception is reported to the crash tracker with its message and is not
                    // rethrown.
                    val detail = "Unable to migrate session to local storage. ${ex.message}"
                    CrashTracker.trackException(TrackableException(detail))
                }
            }
            23 -> {
                // Kind 23 asks the device manager to send the profile fingerprint, using the given
                // context.
                val manager = b_3 as DeviceUidManager
                val context = c_2 as Context
                manager.sendProfileFingerprint(context)
            }
            24 -> {
                // Kind 24 starts liveness only if the FaceTec SDK reports INITIALIZED.
                val activity = b_3 as AbstractLivenessActivity
                val stepModel = c_2 as LivenessStepViewModel
                when (FaceTecSDK.getStatus(activity.applicationContext)) {
                    // The presenter must be a LivenessValidationPresenter, or this cast throws.
                    FaceTecSDKStatus.INITIALIZED -> (activity.delegate.presenter as LivenessValidationPresenter).startLiveness()
                    else -> {
                        val livePresenter = activity.delegate.presenter as LivenessValidationPresenter
                        // Any other SDK status leaves the presenter in WAITING, and liveness is
                        // not started here.
                        livePresenter.state = AbstractLivenessPresenter.State.WAITING
                    }
                }
            }
            25 -> {
                // Kind 25 reads the action's logger and resource only to check them.
                val action = b_3 as ViewRenderAction
                val logger = action.logger
                // This branch only checks for null and throws NullPointerException if resource or
                // logger is missing. c_2 is not used.
                Objects.requireNonNull(action.resource)
                Objects.requireNonNull(logger)
            }
            26 -> {
                // Kind 26 runs the action in c_2 against the pipeline in b_3.
                val pipeline = b_3 as Pipeline
                (c_2 as PipelineAction).execute(pipeline)
            }
            27 -> {
                // Kind 27 shows the request error screen in the activity's root view for the given
                // error details.
                val activity = b_3 as CheckStepActivity
                val exception = c_2 as ErrorDetails
                val container = activity.getRootView()
                val retryListener = ErrorSnackbarClickDispatcher(activity, 11)
                // If the throwable is null, both the stack trace and the message passed below are
                // null.
                val stackTrace = exception.throwable?.stackTraceToString()
                com.facebook.imagepipeline.nativecode.CryptoResult.showRequestErrorScreen(
                    container as ViewGroup,
                    retryListener,
                    ErrorCodeContext(
                        "IVX",
                        exception.errorCode.value,
                        exception.statusCode.value,
                        exception.throwable?.message,
                        stackTrace
                    )
                )
            }
            28 -> {
                // Kind 28 rebuilds the camera screen's action buttons from the step's actions.
                val activity = b_3 as CustomCameraActivity
                val stepViewModel = c_2 as StepViewModel
                // Both containers are emptied and hidden, and items is reset, so repeated runs do
                // not pile up buttons.
                activity.binding.verticalActionsContainer.removeAllViews()
                activity.binding.horizontalActionsContainer.removeAllViews()
                activity.binding.verticalActionsContainer.setVisibility(View.GONE)
                activity.binding.horizontalActionsContainer.setVisibility(View.GONE)
                activity.items = ArrayList()
                // fAux is true only for the first action. It keeps the spacing margin off the
                // first button.
                var fAux = true
                for (et in stepViewModel.getActions()) {
                    var button: View
                    // The comparison is case-sensitive. Exactly "secondary" or "quiet" uses the
                    // inflated secondary button, and every other style, "Quiet" included, builds
                    // an AndesButton.
                    if (!et.getStyle().equals("secondary", ignoreCase = false) && !et.getStyle().equals("quiet", ignoreCase = false)) {
                        button = AndesButton(activity.applicationContext).apply {
                            // An id of 0 or less is not set on the AndesButton. The secondary
                            // branch below sets the id whatever its value.
                            if (et.getButtonId() > 0) id = et.getButtonId()
                            text = et.getLabel()
                            // "andes_quiet" maps to QUIET. An unlisted style falls back to LOUD.
                            hierarchy = when (et.getStyle()) {
                                "primary", "loud" -> AndesButtonHierarchy.LOUD
                                "tertiary", "transparent" -> AndesButtonHierarchy.TRANSPARENT
                                "secondary", "quiet", "andes_quiet" -> AndesButtonHierarchy.QUIET
                                else -> AndesButtonHierarchy.LOUD
                            }
                        }
                        com.google.firebase.ml.modeldownloader.internal.MergedBase.a(button, activity, et)
                    } else {
                        button = activity.layoutInflater.inflate(R.layout.iv_action_button_view_secondary, null) as Button
                        button.id = et.getButtonId()
                        button.text = et.getLabel()
                        com.google.firebase.ml.modeldownloader.internal.MergedBase.a(button, activity, et)
                    }
                    // In FALLBACK state each action is told so before its button is added.
                    if (activity.getState() == CustomCameraPresenter.State.FALLBACK) {
                        et.onFallback()
                    }
                    activity.items.add(button)
                    button.setOnClickListener(CommandClickListener(activity, et, 16))
                    button.isClickable = true
                    // Only the exact string "vertical" stacks buttons vertically. Anything else,
                    // null included, uses the horizontal row.
                    if (stepViewModel.getActionsStack() == "vertical") {
                        activity.binding.verticalActionsContainer.addView(button)
                        activity.binding.verticalActionsContainer.setVisibility(View.VISIBLE)
                        // Spacing is given in dp. For example, 8 dp at density 2.0 becomes a 16 px
                        // top margin on every button after the first.
                        if (!fAux) {
                            (button.layoutParams as LinearLayout.LayoutParams).topMargin =
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, stepViewModel.getActionsSpace().toFloat(), activity.applicationContext.resources.displayMetrics).toInt()
                        }
                    } else {
                        activity.binding.horizontalActionsContainer.addView(button)
                        activity.binding.horizontalActionsContainer.setVisibility(View.VISIBLE)
                        // A fixed dp width wins over a percentage, and with neither the width is
                        // MATCH_PARENT.
                        if (et.getWidth() > 0f) { // fixed size
                            (button.layoutParams as LinearLayout.LayoutParams).width =
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, et.getWidth(), activity.applicationContext.resources.displayMetrics).toInt()
                        } else if (et.getWidthPercentage() > 0f) { // percentage of screen
                            val point = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
                            // The selector is the constant X, so the X branch is taken and the
                            // percentage uses the screen width.
                            val sideLength = when (DrawAssetUtils.Side.X) {
                                DrawAssetUtils.Side.X -> point.x
                                DrawAssetUtils.Side.Y -> point.y
                                else -> min(point.x, point.y)
                            }
                            (button.layoutParams as LinearLayout.LayoutParams).width =
                                (et.getWidthPercentage() * sideLength / 100).toInt()
                        } else {
                            (button.layoutParams as LinearLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        // In the horizontal row the spacing becomes a left margin, again skipped
                        // for the first button.
                        if (!fAux) {
                            (button.layoutParams as LinearLayout.LayoutParams).leftMargin =
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, stepViewModel.getActionsSpace().toFloat(), activity.applicationContext.resources.displayMetrics).toInt()
                        }
                    }
                    // These visibility rules apply only while the presenter is in CAMERA state.
                    if (activity.presenter.state == CustomCameraPresenter.State.CAMERA) {
                        val matchWrapper = activity.cameraWrapper
                        // When the step hides buttons on match and the wrapper reports a match,
                        // the button is hidden and the assisted-capture branch is skipped.
                        if (activity.presenter.getCurrentStep().getCaptureSettings().isHideButtonsOnMatch() &&
                            matchWrapper != null && matchWrapper.isMatchFound()
                        ) {
                            button.setVisibility(View.GONE)
                        } else if (activity.presenter.getCurrentStep().getCaptureSettings().isAssistedCapture()) {
                            val wrapper = activity.cameraWrapper
                            // The posted runnable gets true if the camera wrapper is processing or
                            // capturing, or if manual capture is disabled. It gets false
                            // otherwise.
                            activity.runOnUiThread(
                                CustomCameraRunnable(
                                    activity,
                                    (wrapper != null && wrapper.isProcessing) || (wrapper != null && wrapper.isCapturing()) ||
                                        !activity.presenter.getCurrentStep().getCaptureSettings().isManualCaptureEnabled(),
                                    2
                                )
                            )
                        }
                    }
                    // Cleared after the first action, so margins apply from the second button on.
                    fAux = false
                }
                // With no actions, the horizontal container is still made visible, even though it
                // is empty.
                if (activity.items.isEmpty()) {
                    activity.binding.horizontalActionsContainer.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                // The last case handles every other kind. A null result, or a result with no
                // model, leads to no navigation.
                val result = b_3 as APIResult?
                val activity = c_2 as CustomCameraActivity
                if (result != null) {
                    result.getModel()?.let { model ->
                        activity.handleNavigation(model, null, activity.presenter.getNavigationType(model))
                    }
                }
            }
        }
    }
}

/**
 * Reads the field [name] that [type] declares from [owner]; the library keeps it private, with no
 * accessor.
 */
private fun declaredField(owner: Any, type: Class<*>, name: String): Any? =
    type.getDeclaredField(name).also { it.isAccessible = true }.get(owner)
