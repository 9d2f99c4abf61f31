/*
 * Forwards each activity lifecycle callback, plus back presses, to the flox bound to the host
 * activity as a notification keyed by the event name and carrying the container brick id. It also
 * leaves a crash breadcrumb for each event. Every override goes through postLifecycleEvent.
 */
package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.flox.engine.FloxManager

class FloxLifecycleBehaviour(
    private val floxRenderizable: FloxRenderizable
) : Behaviour() {

    /**
     * With no activity, or no flox found for the id, the notification is skipped but the
     * breadcrumb is still left. Example: onPause posts {"on_pause":
     * {"lifecycle_notification_brick_id": id}}.
     */
    private fun postLifecycleEvent(lifecycle: String) {
        activity?.let {
            val flox = FloxManager.getFloxForContext(floxRenderizable.floxId.orEmpty(), it)
            flox?.notificationHandler?.post(
                hashMapOf<String, Any>(
                    lifecycle to hashMapOf("lifecycle_notification_brick_id" to floxRenderizable.containerBrickId)
                )
            )
        }
        CrashReporter.leaveBreadcrumb("$lifecycle containerBrickId: ${floxRenderizable.containerBrickId}")
    }

    override fun onBackPressed(): Boolean {
        postLifecycleEvent("on_back_pressed")
        // Returns the base result, so posting the event does not change how the back press is
        // handled.
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        postLifecycleEvent("on_create")
    }

    override fun onDestroy() {
        postLifecycleEvent("on_destroy")
    }

    override fun onPause() {
        postLifecycleEvent("on_pause")
    }

    override fun onRestart() {
        postLifecycleEvent("on_restart")
    }

    override fun onResume() {
        postLifecycleEvent("on_resume")
    }

    override fun onStart() {
        postLifecycleEvent("on_start")
    }

    override fun onStop() {
        postLifecycleEvent("on_stop")
    }
}
