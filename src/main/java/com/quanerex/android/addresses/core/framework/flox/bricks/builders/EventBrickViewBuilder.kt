/*
 * Handles addresses_event bricks with a builder that makes no view: building and making the
 * container both return null, and binding does nothing, so these bricks never take a place in the
 * layout.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.EventBrickData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

@BrickRegistration(dataType = EventBrickData::class, keys = ["addresses_event"])
class EventBrickViewBuilder : BrickViewBuilder {
    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View? = null

    override fun buildContainer(flox: Flox): View? = null

    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) = Unit
}
