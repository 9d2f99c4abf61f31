/*
 * Runs one deferred action, chosen by kind, on target. Cases 0 to 28 each cast target to the type
 * that case expects and act on it, and any other kind reports a failed validation to a
 * ValidationFlow. Both constructor arguments are stored as fields that never change, so an
 * instance repeats the same action each time it runs. A null target, or one whose type does not
 * match its kind, throws when run, not when built. Several cases reach private library fields or
 * methods through reflection, mostly through declaredField at the bottom, and throw if those
 * members are absent.
 */
package androidx.constraintlayout.helper.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.room.InvalidationTracker
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.datadog.android.core.configuration.h
import com.datadog.android.rum.internal.domain.scope.n
import com.datadog.android.v2.api.InternalLogger
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.android.components.ui.modal.AbstractComponentDialog
import com.tortadex.driver.R
import com.tortadex.driver.view.components.form.FormComponentLayout
import com.tortadex.driver.view.components.progressbar.DeliveryProgressComponent
import com.tortadex.driver.view.components.progressbar.ProgressBarView
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.andesui.databinding.CardDefaultHeaderBinding
import com.quanerex.android.andesui.databinding.CardViewHeaderBinding
import com.quanerex.android.andesui.modal.card.adapter.ModalCardViewHolder
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardDefaultFragment
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardViewFragment
import com.quanerex.android.andesui.modal.views.AndesModalHeaderTypeComponent
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.devices_sdk.devices.DeviceUidConfigurator
import com.quanerex.android.dynamic.utils.DynamicFeatureConfigurator
import com.quanerex.android.hub.ui.activity.feedback.HubFeedbackCongratsActivity
import com.quanerex.android.liveness_detection.liveness.activities.LivenessValidationActivity
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.login.LoginViewController
import com.quanerex.android.networking.ErrorUtils
import com.quanerex.android.pdfviewer.presenter.PDFViewerPresenter
import com.quanerex.android.pdfviewer.utils.PDFErrors
import com.quanerex.android.pdfviewer.view.PDFViewerView
import com.quanerex.android.registration.core.view.custom.feedback.FeedbackViewDelegate
import com.quanerex.android.remedies.activities.LivenessResultActivity
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.remedies.presenters.LivenessResultPresenter
import com.quanerex.android.remedy.challenges.activities.CongratsActivity
import com.quanerex.android.remedy.challenges.base.KYCBaseFragment
import com.quanerex.android.remedy.challenges.fragments.BaseFragment
import com.quanerex.android.remedy.challenges.fragments.MultiListFragment
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour
import com.quanerex.android.remedy.widgets.InputFormRemedyTextField
import com.quanerex.android.security.security_preferences.ValidationFlow
import kotlin.jvm.internal.getFragmentAt

/**
 * Runs one of several deferred actions, selected by [kind], on [target].
 */
class TargetKindRunnable(target: Any?, kind: Int) : Runnable {

    /**
     * Selects the branch of run. Values 0 to 28 have their own cases, and every other value,
     * negatives included, goes to the ValidationFlow case.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Nullable in type, but every case casts it to a non-null type, so a null target throws in
     * run.
     */
    @JvmField
    val target: Any? = target

    /**
     * Cases 9 and 18 can return early. Every other case runs to the end of its branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Each reflective read throws NoSuchFieldException if Carousel declares no field
                // of that name. It throws ClassCastException if the field holds a different type.
                val carousel = target as Carousel
                // The carousel keeps its layout, target index, delay and states in private fields
                // with no accessors.
                val motionLayout = declaredField(carousel, Carousel::class.java, "mMotionLayout") as MotionLayout
                val delay = declaredField(carousel, Carousel::class.java, "mAnimateTargetDelay") as Int
                val targetIndex = declaredField(carousel, Carousel::class.java, "mTargetIndex") as Int
                // The same delay sets both the transition duration and the duration passed to
                // transitionToState.
                motionLayout.setTransitionDuration(delay)
                // A target index below the current index picks previousState. An equal or greater
                // index picks nextState, so target 3 with current 3 still goes to nextState. Only
                // the chosen state field is read.
                if (targetIndex < carousel.currentIndex) {
                    motionLayout.transitionToState(declaredField(carousel, Carousel::class.java, "previousState") as Int, delay)
                } else {
                    motionLayout.transitionToState(declaredField(carousel, Carousel::class.java, "nextState") as Int, delay)
                }
            }
            1 -> {
                val tracker = target as InvalidationTracker
                // The tracker's auto-close callback: under the tracker lock it marks the tracker
                // uninitialized and resets the observed tables' trigger states, so the triggers are
                // set up again once the database reopens. Room keeps the callback private.
                InvalidationTracker::class.java.getDeclaredMethod("onAutoCloseCallback")
                    .also { it.isAccessible = true }
                    .invoke(tracker)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val task = target as LottieTask<Any?>
                // A task with no result yet does nothing, and no listener is called.
                val result = task.result
                // The task keeps its listener sets private, with no accessors.
                @Suppress("UNCHECKED_CAST")
                val successListeners = declaredField(task, LottieTask::class.java, "successListeners") as Set<LottieListener<Any?>>
                @Suppress("UNCHECKED_CAST")
                val failureListeners = declaredField(task, LottieTask::class.java, "failureListeners") as Set<LottieListener<Throwable>>
                if (result != null) {
                    val value = result.value
                    // A non-null value goes to the success listeners. Otherwise the result's
                    // exception is passed as it stands to the failure listeners.
                    if (value != null) {
                        // The listener set is copied into an ArrayList while holding the task's
                        // monitor. A listener that changes the set during its callback therefore
                        // does not disturb this loop.
                        synchronized(task) {
                            for (listener in ArrayList(successListeners)) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val error = result.exception
                        synchronized(task) {
                            val listeners = ArrayList(failureListeners)
                            // With no failure listener, only a warning is logged, and the
                            // exception itself is not passed to the logger.
                            if (listeners.isEmpty()) {
                                com.airbnb.lottie.utils.Logger.warning("Lottie encountered an error but no failure listener was added:")
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(error)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val monitor = target as com.datadog.android.rum.internal.monitor.b
                // A new n is built on every run and handed to h on the target.
                monitor.h(n())
            }
            4 -> {
                val handler = target as com.datadog.android.rum.internal.ndk.b
                // Unless c.d returns true for handler.i, nothing is read and b is not called.
                if (com.datadog.android.core.internal.persistence.file.c.d(handler.i)) {
                    try {
                        // A null listing skips the loop but still reaches the finally block.
                        val files = com.datadog.android.core.internal.persistence.file.c.g(handler.i)
                        if (files != null) {
                            for (file in files) {
                                // Only these four names are matched. Files with any other name are
                                // skipped, and each match fills one field of the handler.
                                when (file.name) {
                                    "network_information" -> handler.m = handler.e(file, handler.h)
                                    "last_view_event" -> {
                                        val list = handler.g.a(file)
                                        // An empty list stores null rather than an empty string.
                                        // Two records holding the bytes of "ab" and "c" join to
                                        // "abc".
                                        handler.j = if (list.isEmpty()) {
                                            null
                                        } else {
                                            // The records joined with no separator, prefix or
                                            // suffix.
                                            String(
                                                list.fold(ByteArray(0)) { joined, bytes -> joined + bytes },
                                                Charsets.UTF_8
                                            )
                                        }
                                    }
                                    "user_information" -> handler.k = handler.e(file, handler.h)
                                    "crash_log" -> handler.l = com.datadog.android.core.internal.persistence.file.c.k(file)
                                }
                            }
                        }
                    } catch (exception: SecurityException) {
                        // Only SecurityException is caught and logged to the maintainer and
                        // telemetry targets. Any other exception propagates after the finally
                        // block runs.
                        handler.f.b(
                            InternalLogger.Level.ERROR,
                            listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                            "Error while trying to read the NDK crash directory",
                            exception
                        )
                    } finally {
                        // Runs whether the loop finished, the listing was null, or reading threw.
                        handler.b()
                    }
                }
            }
            5 -> {
                val core = target as com.datadog.android.v2.core.a
                core.n()
            }
            6 -> {
                val configuration = target as h
                val monitor = com.datadog.android.rum.a.d
                // When the value in com.datadog.android.rum.a.d is not a monitor.a, including when
                // it is null, the configuration is dropped.
                if (monitor is com.datadog.android.rum.internal.monitor.a) {
                    monitor.x(configuration)
                }
            }
            7 -> AbstractComponentDialog.dismissIfAdded(target as AbstractComponentDialog)
            8 -> {
                val formComponentLayout = target as FormComponentLayout
                val editText = formComponentLayout.textField.editText
                if (editText != null) {
                    // Focus is requested before the keyboard is shown, so the keyboard opens for
                    // this field. A layout without an EditText gets neither.
                    editText.requestFocus()
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The nullable
                    // cast lets a missing service skip the keyboard step.
                    val inputMethodManager = formComponentLayout.context.getSystemService("input_method") as InputMethodManager?
                    if (inputMethodManager != null) {
                        // The arguments are InputMethodManager.SHOW_IMPLICIT as the show flag and
                        // no hide flags.
                        inputMethodManager.toggleSoftInput(1, 0)
                    }
                }
            }
            9 -> {
                val deliveryProgressComponent = target as DeliveryProgressComponent
                val progressBarView = deliveryProgressComponent.progressBar
                if (progressBarView != null) {
                    // Integer division runs before the float conversion, so progress 2 of 3
                    // packages gives 200 / 3 = 66, set as 66.0. A packageCount of 0 throws
                    // ArithmeticException.
                    progressBarView.setProgress((deliveryProgressComponent.progress * 100 / deliveryProgressComponent.packageCount).toFloat())
                    // With a progress bar present, the per-line animation below is skipped.
                    return
                }
                // Otherwise the first progress children of linesContainer play their
                // completeAnimation one after another. If progress exceeds the child count,
                // getChildAt returns null and the cast throws.
                val animators = ArrayList<Animator>(deliveryProgressComponent.progress)
                val count = deliveryProgressComponent.progress
                for (index in 0 until count) {
                    val childAt = deliveryProgressComponent.linesContainer.getChildAt(index)
                    animators.add((childAt as ProgressBarView).completeAnimation)
                }
                val animatorSet = AnimatorSet()
                animatorSet.playSequentially(animators)
                animatorSet.start()
            }
            10 -> {
                val floxFragment = target as FloxFragment
                val bodyData = floxFragment.bodyData
                // Focus and scrolling happen only when the body data names a brick and that
                // brick's view is found in the flox.
                if (bodyData != null) {
                    val focusOnBrick = bodyData.focusOnBrick
                    if (focusOnBrick != null) {
                        val flox = floxFragment.flox
                        val brickView = if (flox == null) null else AddressesFloxUtils.findBrickView(flox, focusOnBrick)
                        if (brickView != null) {
                            val context = brickView.context
                            // The cast is non-null, so a missing service throws here, unlike case
                            // 8. Flag 2 is InputMethodManager.SHOW_FORCED.
                            val systemService = context.getSystemService("input_method")
                            (systemService as InputMethodManager).toggleSoftInput(2, 0)
                            brickView.smoothScrollToView()
                            brickView.requestFocus()
                        }
                    }
                }
                // Runs whether or not the focus step above did anything.
                if (floxFragment.isVisible) {
                    val parentFragmentManager = floxFragment.parentFragmentManager
                    // Fragment just below the top of the back stack
                    val fragmentAt = parentFragmentManager.getFragmentAt(-2)
                    if (fragmentAt != null) {
                        val previousFloxFragment = if (fragmentAt is FloxFragment) fragmentAt else null
                        if (previousFloxFragment != null) {
                            // Only a FloxFragment in that back-stack slot loses its gray overlay.
                            // Other fragment types and an empty slot are left alone.
                            previousFloxFragment.removeOverlayItemByTag("GRAY_OVERLAY_TAG", true)
                        }
                    }
                }
            }
            11 -> {
                val viewHolder = target as ModalCardViewHolder
                // lineCount is 0 until the title has been laid out. The header is centred only
                // when the count equals centeredLineCount, and any other count passes false.
                val lineCount = (viewHolder.binding.title as AndesTextView).lineCount
                (viewHolder.binding.headerType as AndesModalHeaderTypeComponent)
                    .setTextCentered(lineCount == viewHolder.centeredLineCount)
            }
            12 -> {
                val andesModalCardDefaultFragment = target as AndesModalCardDefaultFragment
                val binding = andesModalCardDefaultFragment.binding!!
                // binding!! throws if the binding has been cleared. A single-line title centres
                // the header, and any other count changes nothing, unlike case 11, which passes
                // false.
                if ((binding.header.title as AndesTextView).lineCount == 1) {
                    val currentBinding = andesModalCardDefaultFragment.binding!!
                    (currentBinding.header.headerType as AndesModalHeaderTypeComponent)
                        .setTextCentered(true)
                }
            }
            13 -> {
                val andesModalCardViewFragment = target as AndesModalCardViewFragment
                val binding = andesModalCardViewFragment.binding!!
                // Same rule as case 12, for the view-card fragment.
                if ((binding.header.title as AndesTextView).lineCount == 1) {
                    val currentBinding = andesModalCardViewFragment.binding!!
                    (currentBinding.header.headerType as AndesModalHeaderTypeComponent)
                        .setTextCentered(true)
                }
            }
            14 -> DeviceUidConfigurator.syncAndStart(target as Context)
            15 -> {
                val dynamicFeatureConfigurator = target as DynamicFeatureConfigurator
                // Nothing happens until installBackgroundManager is set.
                if (dynamicFeatureConfigurator.installBackgroundManager != null) {
                    dynamicFeatureConfigurator.firstRun.set(true)
                    // The property is read again here. The throw fires only if it became null
                    // after the check above.
                    val backgroundManager = dynamicFeatureConfigurator.installBackgroundManager
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property backgroundManager has not been initialized"
                        )
                    val dynamicManager = backgroundManager.dynamicManager
                    val sessionIds = backgroundManager.pendingConfigurators
                    // Active downloads are checked for the pending session ids first. The dynamic
                    // manager's disposables are disposed after that.
                    dynamicManager.installer.checkForActiveDownloads(sessionIds)
                    backgroundManager.dynamicManager.disposables.dispose()
                }
            }
            16 -> {
                val hubFeedbackCongratsActivity = target as HubFeedbackCongratsActivity
                // Result code 3 is set before finish so the caller receives it. The transition is
                // overridden right after finish so the slide animations apply to this exit.
                hubFeedbackCongratsActivity.setResult(3)
                hubFeedbackCongratsActivity.finish()
                hubFeedbackCongratsActivity.overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
            }
            17 -> {
                val livenessValidationActivity = target as LivenessValidationActivity
                // Views are hidden only in the FACE_TEC state. The presenter cast throws if
                // another presenter type is attached.
                if ((livenessValidationActivity.delegate.presenter as LivenessValidationPresenter).state
                    == AbstractLivenessPresenter.State.FACE_TEC
                ) {
                    livenessValidationActivity.hideAllViews()
                }
            }
            18 -> {
                val loginViewController = target as LoginViewController
                // Focus is read once, before any view is moved.
                val hasFocus = loginViewController.viewBinding.inputField.hasFocus()
                // The first run, with retryCount 0, only increments the counter. Later runs adjust
                // the layout. The two early returns below skip the increment.
                if (loginViewController.retryCount > 0) {
                    val orientation = loginViewController.mActivity.resources.configuration.orientation
                    if (hasFocus && orientation == Configuration.ORIENTATION_PORTRAIT) {
                        val viewBinding = loginViewController.viewBinding
                        // Space left for the form: the scroll view height minus the toolbar
                        // height.
                        val availableHeight = (viewBinding.scrollView.height - loginViewController.mActivity.toolbar.height).toFloat()
                        val formHeight = (viewBinding.headerView.bottom - viewBinding.progressContainer.top).toFloat()
                        // Shift that centres the span from progressContainer.top to
                        // headerView.bottom in that space. With available 1000, form 600 and
                        // progress top 500, it gives -(500 - 200) = -300.
                        var translation = -(viewBinding.progressContainer.top - (availableHeight - formHeight) / 2)
                        val titleSpan = (viewBinding.headerView.bottom - viewBinding.titleText.top).toFloat()
                        // The upward shift is at least titleText.bottom. With a title bottom of
                        // 400, -300 becomes -400.
                        if (-translation < viewBinding.titleText.bottom) {
                            translation = -viewBinding.titleText.bottom.toFloat()
                        }
                        // Applies the shift and sets ready only if the shift is upward or zero,
                        // the form fits, and titleSpan exceeds the available space.
                        if (translation <= 0.0f && availableHeight > formHeight && titleSpan > availableHeight) {
                            loginViewController.viewBinding.animateTranslationY(translation.toInt())
                            loginViewController.applyStyling()
                            loginViewController.ready = true
                            return
                        }
                        // A form taller than the space shifts the view up by the title bottom and
                        // clears ready. If neither branch matches, nothing moves and the run
                        // reaches the increment.
                        if (availableHeight < formHeight) {
                            val currentViewBinding = loginViewController.viewBinding
                            currentViewBinding.animateTranslationY(-currentViewBinding.titleText.bottom)
                            loginViewController.applyStyling()
                            loginViewController.ready = false
                            return
                        }
                    } else {
                        // Without focus, or in landscape, the view returns to its resting
                        // position, ready is cleared and the keyboard is hidden.
                        loginViewController.viewBinding.animateTranslationY(0)
                        val accentColor = loginViewController.accentColor
                        val backgroundColor = loginViewController.backgroundColor
                        // Colours and toolbar are restored only while styled is set. Clearing
                        // styled keeps the restore from running twice.
                        if (loginViewController.styled) {
                            loginViewController.animateColor(accentColor, backgroundColor)
                            val toolbar = loginViewController.mActivity.toolbar
                            toolbar.setNavigationIcon(R.drawable.login_navigation_menu_back)
                            val activity = loginViewController.mActivity
                            activity.toolbar.setTitleTextColor(activity.resources.getColor(R.color.andes_transparent))
                            loginViewController.styled = false
                            loginViewController.mActivity.hideHeaderView()
                        }
                        loginViewController.ready = false
                        loginViewController.hideKeyboard()
                    }
                }
                loginViewController.retryCount++
            }
            19 -> {
                val pdfViewerPresenter = target as PDFViewerPresenter
                // The download is cancelled first. Loading is hidden only with an attached view,
                // and the server error is shown in both cases.
                pdfViewerPresenter.cancelDownload()
                if (pdfViewerPresenter.isViewAttached()) {
                    (pdfViewerPresenter.getView() as PDFViewerView).hideLoading()
                }
                pdfViewerPresenter.showError(ErrorUtils.ErrorType.SERVER, PDFErrors.DEFAULT, true)
            }
            // Fades the feedback text to full opacity over 300 ms. The null listener clears any
            // listener set by an earlier animation on this view.
            20 -> {
                (target as FeedbackViewDelegate).feedbackText.animate().alpha(1.0f).setDuration(300L).setListener(null)
            }
            21 -> {
                // The presenter cast throws if the activity holds another presenter type.
                val livenessResultActivity = target as LivenessResultActivity
                (livenessResultActivity.delegate.presenter as LivenessResultPresenter).handleAction("polling", false, null)
            }
            22 -> {
                val progressBarAsset = target as Asset
                val figureConfiguration = progressBarAsset.getFigureConfiguration()
                // The overlay changes only for redraw-flagged configurations, and only if one was
                // recorded in lastFigureOverlay.
                if (figureConfiguration.isReDraw()) {
                    val overlay = RemediesViewUtils.lastFigureOverlay
                    if (overlay != null) {
                        val strokeWidth = figureConfiguration.getStrokeWidth()
                        val backgroundColor = figureConfiguration.getStrokeColor()
                        val progressColor = figureConfiguration.getStrokeColor()
                        overlay.setStrokeWidth(strokeWidth.toFloat())
                        overlay.setBackgroundColor(backgroundColor)
                        overlay.setProgressColor(progressColor)
                        // The overlay is read again before invalidate, so a null there skips only
                        // the redraw.
                        val overlayToRedraw = RemediesViewUtils.lastFigureOverlay
                        if (overlayToRedraw != null) {
                            overlayToRedraw.invalidate()
                        }
                    }
                }
            }
            23 -> {
                (target as CongratsActivity).redirectToCallback()
            }
            24 -> {
                val kycBaseFragment = target as KYCBaseFragment<*>
                // A detached fragment, whose activity is null, does nothing.
                kycBaseFragment.activity?.setResult(Activity.RESULT_OK)
                // activity is read twice. If the fragment detaches between the reads, the result
                // is set but finish is skipped.
                kycBaseFragment.activity?.finish()
            }
            25 -> {
                val baseFragment = target as BaseFragment
                baseFragment.activity?.setResult(Activity.RESULT_OK)
                baseFragment.activity?.finish()
            }
            26 -> {
                val multiListFragment = target as MultiListFragment
                val multiListPagerAdapter = multiListFragment.adapter
                // Only the last page is removed. The pager adapter notifies its view-pager
                // observer under its lock, then its observable.
                if (!multiListPagerAdapter.fragments.isEmpty()) {
                    // With an empty list, no page is removed and the adapter is not notified.
                    val fragments = multiListPagerAdapter.fragments
                    val fragment = fragments[fragments.size - 1]
                    // remove drops the first element equal to the last one. That is the last entry
                    // unless the same fragment also appears earlier.
                    multiListPagerAdapter.fragments.remove(fragment)
                    multiListPagerAdapter.notifyDataSetChanged()
                }
                val titles = multiListFragment.titles
                // titles loses its last entry even when no page was removed. An empty titles list
                // makes removeAt(-1) throw IndexOutOfBoundsException.
                titles.removeAt(titles.size - 1)
            }
            27 -> {
                val activity = (target as DebugModeBehaviour).activity
                // The options menu opens only while an activity is attached.
                if (activity != null) {
                    activity.openOptionsMenu()
                }
            }
            28 -> {
                (target as InputFormRemedyTextField).validate()
            }
            else -> {
                (target as ValidationFlow).onValidationFinished(false)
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
