package com.quanerex.android.dynamic.core

import com.facebook.cache.common.d
import com.google.android.play.core.splitinstall.a
import com.tortadex.android.components.event.command.TaskCallbackListener

class SplitInstaller(
    private val manager: a,
    dynamicModuleCallback: DynamicModuleCallback
) {
    var pendingModuleInstall: Int = 0
    private val cache: d = d()

    /**
     * An empty sessionIDs list never matches a session.
     */
    fun checkForActiveDownloads(sessionIDs: List<Int>) {
        // A session counts as active when it is one of the given ids and its status is 2 (downloading)
        val isActiveDownload: (com.google.android.play.core.splitinstall.d) -> Boolean = { sessionState ->
            val state = sessionState as com.google.android.play.core.splitinstall.e
            sessionIDs.contains(state.a) && state.b == 2
        }
        // The predicate and this installer are handed to the completion listener of the task
        // returned here.
        manager.c()
            .addOnCompleteListener(TaskCallbackListener(isActiveDownload, this, 1))
    }

}
