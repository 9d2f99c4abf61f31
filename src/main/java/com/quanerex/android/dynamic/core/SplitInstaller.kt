/*
 * Wraps a Play Core SplitInstallManager. checkForActiveDownloads fetches the current session
 * states as an asynchronous task and, when the task completes, hands TaskCallbackListener a
 * predicate that picks active downloads among the given session ids.
 */
package com.quanerex.android.dynamic.core

import com.facebook.cache.common.d
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.gms.tasks.OnCompleteListener
import com.tortadex.android.components.event.command.TaskCallbackListener

class SplitInstaller(
    val manager: SplitInstallManager,
    dynamicModuleCallback: DynamicModuleCallback
) {
    var pendingModuleInstall: Int = 0
    private val cache: d = d()

    fun checkForActiveDownloads(sessionIDs: List<Int>) {
        // A session counts as active when it is one of the given ids and its status is 2 (downloading)
        val isActiveDownload: (SplitInstallSessionState) -> Boolean = { state ->
            sessionIDs.contains(state.sessionId()) && state.status() == 2
        }
        // sessionStates returns a Task, so the listener runs only after the states arrive, not
        // during this call.
        manager.sessionStates
            .addOnCompleteListener(TaskCallbackListener(isActiveDownload, this, 1) as OnCompleteListener<List<SplitInstallSessionState>>)
    }

}
