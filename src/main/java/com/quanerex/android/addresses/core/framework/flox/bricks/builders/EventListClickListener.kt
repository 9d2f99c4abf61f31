/*
 * A click listener that runs the same fixed list of Flox events each time its view is clicked.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent

internal class EventListClickListener(
    private val flox: Flox,
    private val events: List<FloxEvent<*>>,
    private val kind: Int
) : View.OnClickListener {

    /**
     * This secondary constructor takes the events before the flox and passes both to the primary
     * constructor.
     */
    constructor(events: List<FloxEvent<*>>, flox: Flox, kind: Int) : this(flox, events, kind)

    /**
     * Every kind value, including those outside 0 to 6, performs the same events list. The clicked
     * view is not used.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                flox.performEvents(events)
            }
            1 -> {
                flox.performEvents(events)
            }
            2 -> {
                flox.performEvents(events)
            }
            3 -> {
                flox.performEvents(events)
            }
            4 -> {
                flox.performEvents(events)
            }
            5 -> {
                flox.performEvents(events)
            }
            6 -> {
                flox.performEvents(events)
            }
            else -> {
                flox.performEvents(events)
            }
        }
    }
}
