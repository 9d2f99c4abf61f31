/*
 * Runs delayed step events. Each TimerEvent starts a coroutine in the screen's lifecycle scope
 * that waits event.milliseconds and then posts either the event's eventOnFinish or a TIMER_FINISH
 * step. Running jobs are kept in runningTimers by event id. A new event with the same id is
 * resolved against the existing job by its alreadyRunningAction before anything starts.
 */
package com.tortadex.android.components.event.command

import androidx.lifecycle.LifecycleCoroutineScope
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.TimerEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class TimerStepEventCommand(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val stepEventPosted: (eventType: String, params: Map<String, Any?>?) -> Unit,
    private val onEventPosted: (viewId: String, eventId: String, params: Map<String, Any?>?) -> Unit
) : StepEventCommand {

    private val runningTimers = mutableMapOf<String, Job>()

    override fun execute(
        event: StepEvent,
        params: Map<String, Any?>?
    ) {
        event as TimerEvent
        // Replace and just-cancel stop the old job and fall through; cancel-both stops it and
        // starts nothing; cancel-new keeps the old job and drops this event.
        runningTimers[event.id]?.let {
            when (event.alreadyRunningAction) {
                TimerEvent.AlreadyRunningAction.JUST_CANCEL_RUNNING,
                TimerEvent.AlreadyRunningAction.REPLACE -> {
                    runningTimers[event.id]?.cancel()
                    runningTimers.remove(event.id)
                }

                TimerEvent.AlreadyRunningAction.CANCEL_BOTH -> {
                    runningTimers[event.id]?.cancel()
                    runningTimers.remove(event.id)
                    return
                }

                TimerEvent.AlreadyRunningAction.CANCEL_NEW -> return
                else -> {}
            }
        }
        // Checked again outside the block so a just-cancel event never starts a timer, even when
        // nothing was running.
        if (event.alreadyRunningAction == TimerEvent.AlreadyRunningAction.JUST_CANCEL_RUNNING) {
            return
        }

        val newTimer =
            // A background timer runs while the screen exists; any other only while it is resumed.
            if (event.executeInBackground == true) lifecycleScope.launchWhenCreated {
                executeEvent(
                    event,
                    params
                )
            } else {
                lifecycleScope.launchWhenResumed {
                    executeEvent(
                        event,
                        params
                    )
                }
            }

        // The entry is removed on any completion, including cancellation, unless a newer timer took its id.
        newTimer.invokeOnCompletion { if (runningTimers[event.id] === newTimer) runningTimers.remove(event.id) }

        // An event without an id still runs but is never tracked, so later events cannot cancel or
        // replace it.
        event.id?.also { runningTimers[it] = newTimer }
    }

    private suspend fun executeEvent(event: TimerEvent, params: Map<String, Any?>?){

        // Cancelling the job during this delay ends it here, so nothing is posted.
        delay(event.milliseconds)

        event.eventOnFinish?.also {
            onEventPosted("timerStep", it, params)
        } ?: run {
            stepEventPosted("TIMER_FINISH", params)
        }

    }
}
