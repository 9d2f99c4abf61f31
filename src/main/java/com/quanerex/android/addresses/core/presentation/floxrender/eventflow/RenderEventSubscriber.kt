/*
 * Listens on the shared event stream for render-content events and hands each event's flox and
 * brick ids to a callback. Collection runs in the owner's lifecycle scope, so it ends when that
 * scope is cancelled.
 */
package com.quanerex.android.addresses.core.presentation.floxrender.eventflow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal class RenderEventSubscriber {

    fun subscribe(
        lifecycleOwner: LifecycleOwner,
        onEventReceived: (String, String) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            EventFlowHolder.sharedEvents
                .filterIsInstance<OnRenderContentReceived>()
                .collectLatest { event ->
                    currentCoroutineContext().ensureActive()
                    // With collectLatest, a newer event cancels the previous block, and the
                    // ensureActive check then skips this callback.
                    onEventReceived.invoke(event.floxId, event.brickId)
                }
        }
    }
}
