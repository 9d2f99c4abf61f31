/*
 * Handles uncaught exceptions for the screen it was created with and sends each crash to that
 * screen's presenter. Mode 0 serves the liveness validation activity, and any other mode serves
 * the custom camera activity. The activity is cast to the matching type on every call, so a
 * mismatched pair fails inside the handler itself. Exceptions are sorted by simple class name, so
 * only an exception whose class is exactly RuntimeException takes the special path. A subclass
 * such as IllegalStateException reports "IllegalStateException" and goes to the generic route.
 */
package com.quanerex.android.liveness_detection.liveness.activities

import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.remedies.activities.CustomCameraActionRunnable
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.activities.AbstractActivity as RemediesAbstractActivity
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.utils.CameraErrorMessages
import com.quanerex.android.remedies.views.ResultRemediesView
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity

class CrashHandler(val activity: MvpAbstractActivity<*, *>,
                   val mode: Int) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        when (mode) {
            0 -> {
                val activity: AbstractLivenessActivity = this.activity
                        as AbstractLivenessActivity
                val presenter: LivenessValidationPresenter = activity.delegate.presenter as LivenessValidationPresenter
                val type = e.javaClass.simpleName

                when (type) {
                    "RuntimeException" -> {
                        // Each of the two known types is passed on with a fixed code, "01" or
                        // "02", plus a value list; every other type is forwarded unchanged.
                        presenter.handleFaceTecException(thread, e, com.google.firebase.MergedHelpers.FACE_SCANNER_CLASS_NAMES, "01")
                    }

                    "UnsatisfiedLinkError" -> {
                        presenter.handleFaceTecException(thread, e, com.google.firebase.ml.modeldownloader.internal.n.f, "02")
                    }

                    else -> {
                        presenter.forwardUncaughtException(thread, e)
                    }

                }
            }

            else -> {
                val activity : CustomCameraActivity = this.activity as CustomCameraActivity
                val presenter : CustomCameraPresenter = activity.delegate.presenter as CustomCameraPresenter
                val type: String = e.javaClass.simpleName

                when (type) {
                    "RuntimeException" -> {
                        // A null message skips the search, so action stays "none" and the
                        // exception is reported like any other.
                        val message: String? = e.message
                        val errorMessages = CameraErrorMessages.errorMessages
                        val flags = CameraErrorMessages.flags
                        // The first known message found decides between a plain and a closing fallback
                        var action: String = "none"
                        if (message != null) {
                            // errorMessages and flags are read at the same index, so flags must be
                            // at least as long as errorMessages. The first substring hit wins: a
                            // message containing entry 1, whose flag is true, yields
                            // close_fallback even if a later entry also matches.
                            for (i: Int in 0 until errorMessages.size) {
                                if (message.contains(errorMessages.get(i))) {
                                    action = if (flags.get(i)) "close_fallback" else "fallback"
                                    break
                                }
                            }
                        }
                        if ("none" == action) {
                            presenter.reportUncaughtException(thread, e)
                        } else {
                            // A matched message is tracked and sent to the crash reporter as a
                            // TrackableException instead of going through reportUncaughtException.
                            val tracker = presenter.tracker as CustomCameraTracker
                            tracker.trackGenericError("uncaught_camera_exceptions", "[" + e.javaClass.simpleName + "] " + e.message)
                            CrashReporter.reportException(TrackableException("uncaught_camera_exceptions", e))
                            // The close action is posted to the UI thread through the activity;
                            // nothing happens when the presenter has no view attached.
                            if ("close_fallback" == action) {
                                val resultRemediesView : ResultRemediesView? = presenter.view as ResultRemediesView?
                                if (resultRemediesView != null) {
                                    (resultRemediesView as CustomCameraActivity).runOnUiThread(
                                        CustomCameraActionRunnable(
                                            resultRemediesView,
                                            2
                                        )
                                    )
                                }
                            } else {
                                // The fallback shows the default error with the secondary message
                                // string, again only when a view is attached.
                                val resultRemediesView : ResultRemediesView? = presenter.view as ResultRemediesView?
                                if (resultRemediesView != null) {
                                    val resultRemediesView2 : ResultRemediesView? = presenter.view as ResultRemediesView?
                                    val string: String? = if ((resultRemediesView2 != null)) (resultRemediesView2 as RemediesAbstractActivity<*, *, *, *, *>).getString(R.string.iv_secondary_error_message) else null
                                    (resultRemediesView as RemediesAbstractActivity<*, *, *, *, *>).showDefaultError(string)
                                }
                            }
                        }
                    }
                    else -> presenter.reportUncaughtException(thread, e)
                }
            }
        }
    }
}
