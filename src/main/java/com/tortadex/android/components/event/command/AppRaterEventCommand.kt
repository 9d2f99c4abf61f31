/*
 * Starts the in-app review flow for an AppRaterEvent. It asks a ReviewManager for a ReviewInfo
 * and, when that request completes, launches the flow with it. Failures from either step are sent
 * to the crash reporter. The activity is held weakly; if it has already been collected, an error
 * is logged and nothing is requested.
 */
package com.tortadex.android.components.event.command

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quanerex.android.commons.crashtracking.TrackableException
import com.tortadex.delta_components.model.event.step.AppRaterEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import java.lang.ref.WeakReference

class AppRaterEventCommand(
    activity: Activity
) : StepEventCommand {

    /**
     * The weak reference lets the activity be garbage-collected while this command still exists.
     */
    private val weakActivity = WeakReference(activity)

    override fun execute(stepEvent: StepEvent, extras: Map<String, Any?>?) {
        // Throws ClassCastException if called with any other event type.
        val event = stepEvent as AppRaterEvent

        val context = weakActivity.get()?.let { activity ->
            activity
        }
        // Null here means the activity was already collected.
        if (context == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError(
                "Couldn't show modal app rater: [error: Can´t get context]"
            )
            return
        }

        val manager: ReviewManager = ReviewManagerFactory.create(context)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        // Runs asynchronously once the request finishes, successfully or not.
        request.addOnCompleteListener { task -> onReviewRequestCompleted(manager, context, task) }
    }

    companion object {
        /** Launches the review flow with the requested ReviewInfo, or reports why it could not be had. */
        @JvmStatic
        fun onReviewRequestCompleted(manager: ReviewManager, context: Activity, task: Task<ReviewInfo>) {
            // On failure the exception is cast with as?, so a non-ReviewException gives null and
            // the report shows "null" for both the message and the code.
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow: Task<Void> = manager.launchReviewFlow(context, reviewInfo)
                // Only a failed launch is reported. Successful completion does nothing further.
                flow.addOnCompleteListener {
                    val exception: Exception? = it.exception
                    if (exception != null) {
                        com.quanerex.android.commons.crashtracking.CrashReporter.reportException(TrackableException("Error when launch app rating flow: [error: ${exception.message}]"))
                    }
                }
            } else {
                val exception = task.exception as? ReviewException
                com.quanerex.android.commons.crashtracking.CrashReporter.reportException(TrackableException("Couldn't show modal app rater: [error: ${exception?.message}][code_error: ${exception?.errorCode}]"))
            }
        }
    }

}
