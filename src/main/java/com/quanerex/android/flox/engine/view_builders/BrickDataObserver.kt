/*
 * Handles brick live-data emissions for two kinds of brick, chosen by which constructor built it.
 * Header mode rebinds the header actions, copies the emitted snapshot into the brick data Flox
 * currently holds, and invalidates the options menu. Webview mode copies the snapshot and applies
 * the new refresh mode to the view, but only when the emission carries a refresh mode.
 */
package com.quanerex.android.flox.engine.view_builders

import androidx.lifecycle.Observer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.webview.WebviewBrickData
import com.quanerex.android.flox.engine.widgets.webview.WebviewBrickView

/**
 * Observes data changes in [FloxBrick.liveData]
 */

class BrickDataObserver : Observer<Any?> {

    /**
     * Set to 0 by the header constructor and 1 by the webview one; onChanged treats every value
     * other than 0 as webview mode.
     */
    private val mode: Int
    private val flox: Flox
    private val target: Any
    private val brick: Any

    constructor(flox: Flox, brickId: String, view: WebviewBrickView) {
        mode = 1
        this.flox = flox
        target = brickId
        brick = view
    }

    constructor(target: HeaderBrickViewBuilder, flox: Flox, brick: FloxBrick<*>) {
        mode = 0
        this.flox = flox
        this.target = target
        this.brick = brick
    }

    override fun onChanged(data: Any?) {
        when (mode) {
            0 -> {
                val snapshot = data as HeaderBrickData?
                val actions = snapshot?.standardHeader?.actions ?: emptyList()
                (target as HeaderBrickViewBuilder).bindHeaderActions(actions, flox)
                // The brick is looked up again by id through Flox rather than using the captured
                // brick's own data, and nothing is updated if that lookup misses.
                val newData = flox.getBrick((brick as FloxBrick<*>).id)?.data as? HeaderBrickData
                newData?.update(snapshot)
                flox.activity?.invalidateOptionsMenu()
            }
            else -> {
                val snapshot = data as WebviewBrickData?
                val refreshMode = snapshot?.refreshMode
                if (refreshMode != null) {
                    val newData = flox.getBrick(target as String)?.data as? WebviewBrickData
                    newData?.update(snapshot)
                    (brick as WebviewBrickView).setRefreshMode(refreshMode)
                }
            }
        }
    }
}
