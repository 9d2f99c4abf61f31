/*
 * Ties the watching done by one FaceTecActivityViewModel to the resumed state of the session
 * activity. The check uses the localClassName of every activity in the app. Resuming a matching
 * activity starts watching with that activity. Pausing it clears the watching flag and cancels the
 * coroutines running in the view model's scope. One view model is kept across all resume and pause
 * cycles.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.quanerex.android.liveness_detection.liveness.viewmodel.FaceTecActivityViewModel
import kotlinx.coroutines.cancelChildren

internal class FaceTecActivityLifecycleCallback(
    resources: Resources,
    packageName: String,
    pollDelayMs: Long,
) : Application.ActivityLifecycleCallbacks {

    val viewModel = FaceTecActivityViewModel(resources, packageName, pollDelayMs)

    /**
     * Only resume and pause react; the other lifecycle hooks are empty.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        val componentName = activity.localClassName
        // Substring match, so any local class name containing the session name also qualifies.
        if (componentName.contains(SESSION_ACTIVITY_NAME)) {
            viewModel.startWatching(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val componentName = activity.localClassName
        if (componentName.contains(SESSION_ACTIVITY_NAME)) {
            viewModel.isWatching = false
            // cancelChildren cancels running work but leaves the scope's job active, so the next
            // resume can launch new coroutines in the same scope.
            viewModel.viewModelScope.coroutineContext.cancelChildren()
        }
    }

    companion object {
        private const val SESSION_ACTIVITY_NAME = "FaceTecSessionActivity"
    }
}
