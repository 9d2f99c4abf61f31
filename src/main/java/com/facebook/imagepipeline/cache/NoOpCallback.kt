package com.facebook.imagepipeline.cache

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quanerex.android.flox.utils.FloxMarker
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand

/**
 * Merged class of the project's "nothing to do" callbacks: the navigation command used when no
 * screen matches or no step is to be popped, the listener of a credential save whose outcome is
 * not needed, and a flox marker.
 */
class NoOpCallback : NavigationCommand, OnCompleteListener<Void>, FloxMarker {

    /** No screen to push or pop: navigation stays where it is. */
    override fun execute() {
    }

    /** The saved credential's result is not used. */
    override fun onComplete(task: Task<Void>) {
    }
}
