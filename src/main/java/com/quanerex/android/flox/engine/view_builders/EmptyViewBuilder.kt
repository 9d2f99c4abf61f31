/*
 * A brick view builder that returns null for both container and brick, and does nothing when
 * binding.
 */
package com.quanerex.android.flox.engine.view_builders

import android.view.View
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

class EmptyViewBuilder : BrickViewBuilder {

    override fun buildContainer(flox: Flox): View? = null

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View? = null

    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) {
        // Do nothing
    }
}
