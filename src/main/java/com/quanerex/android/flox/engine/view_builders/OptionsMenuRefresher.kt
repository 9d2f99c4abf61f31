package com.quanerex.android.flox.engine.view_builders

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.PerformerResult

/**
 * Invalidates the options menu once a resource result arrives
 */
class OptionsMenuRefresher(private val flox: Flox) : (PerformerResult) -> Unit {

    /**
     * The result's content is ignored; every delivery rebuilds the menu, and a null activity makes
     * it a no-op.
     */
    override fun invoke(result: PerformerResult) {
        flox.activity?.invalidateOptionsMenu()
    }

}
