/*
 * Holds the post-animation work of a fade event and is handed to a fade animation as its end
 * callback. When invoked, it uses the performer's resolveVisibility so that the visibility stored
 * on the brick matches the visibility the animation left on screen.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.PerformerCallback

/**
 * Runs once the fade animation ends: performs the completion events and stores the final visibility on the brick.
 */
internal class FadeEventPerformAction(
    private val data: FadeEventData,
    private val flox: Flox,
    private val view: View,
    private val performer: BaseFadeEventPerformer,
    private val listener: PerformerCallback?,
) : () -> Unit {
    override fun invoke() {
        flox.performEvents(data.onComplete)
        // Posting puts the flow runnable on the view's message queue, so it runs on a later loop
        // pass and not inside this call.
        view.post(FloxFlowBodyRunnable(flox))
        val bricks = flox.getBrick(data.brickId)
        // Only bricks whose data is BaseStyleData get the visibility written. A missing brick or a
        // brick with any other data type is skipped, and the listener is still told to finish.
        when (val brickData = bricks?.data) {
            is BaseStyleData<*> -> brickData.visibility = performer.resolveVisibility(data)
        }
        listener?.onFinish()
    }
}
