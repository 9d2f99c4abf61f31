/*
 * Serves as one Play services Task listener with four paths, picked by type and by which callback
 * fires. Type 0 onComplete forwards a review-info request to AppRaterEventCommand. Any other
 * type's onComplete cancels the split install sessions that a predicate accepts. Type 0 onSuccess
 * makes a vision processor process its latest frame. Any other type's onSuccess stores a started
 * module install and emits it. receiver and argument are cast differently in each path, so the
 * caller must match them to the type and to the listener role it registers.
 */
package com.tortadex.android.components.event.command

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.quanerex.android.barcode.internal.provider.mlkit.processor.VisionProcessorBase
import com.quanerex.android.dynamic.core.SplitInstaller
import com.quanerex.android.dynamic.core.StartedModuleState
import com.quanerex.android.scanner.base.ui.GraphicOverlay
import io.reactivex.FlowableEmitter

/**
 * Task listener whose behaviour is selected by [type]; [receiver] and [argument] hold the captured values.
 */
class TaskCallbackListener(
    @JvmField val receiver: Any,
    @JvmField val argument: Any,
    @JvmField val type: Int
) : OnCompleteListener<Any>, OnSuccessListener<Any> {

    override fun onComplete(task: Task<Any>) {
        when (type) {
            0 -> AppRaterEventCommand.onReviewRequestCompleted(receiver as ReviewManager, argument as Activity, task as Task<ReviewInfo>)
            else -> {
                // In this path receiver is a predicate over session states, and argument is the
                // installer whose manager cancels them.
                val isInstallRelatedTo = receiver as (Any) -> Boolean
                val installer = argument as SplitInstaller

                // A failed task cancels nothing. On success the result is taken as the list of
                // session states; with three sessions of which the predicate accepts one, only
                // that one session is cancelled.
                if (task.isSuccessful) {
                    val splits = task.result as List<SplitInstallSessionState>

                    for (split in splits) {
                        if (isInstallRelatedTo(split)) {
                            // Only splits accepted by the predicate reach the split manager.
                            val id = split.sessionId()
                            installer.manager.cancelInstall(id)
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> {
                val processor = receiver as VisionProcessorBase
                val graphicOverlay = argument as GraphicOverlay

                processor.processLatestFrame(graphicOverlay)
            }
            else -> {
                val queue = receiver as SplitInstaller
                val observer = argument as FlowableEmitter<Any>
                // The Int result is stored on the installer first, and the emitted
                // StartedModuleState reads it back from there.
                queue.pendingModuleInstall = result as Int

                // A cancelled emitter receives nothing, but the value is still kept in
                // pendingModuleInstall.
                if (!observer.isCancelled) {
                    observer.onNext(StartedModuleState(queue.pendingModuleInstall))
                }
            }
        }
    }
}
