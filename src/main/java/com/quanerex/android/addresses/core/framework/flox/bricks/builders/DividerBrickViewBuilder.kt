/*
 * Builds a full-width divider view whose default height and colour come from resources, and lets
 * the brick's DividerData override the height. Each buildBrick call returns a fresh view from
 * buildContainer, and createData applies the height after the inherited data handling.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.DividerData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

@BrickRegistration(dataType = DividerData::class, keys = ["divider"])
class DividerBrickViewBuilder : FloxAttributes<View, DividerData> {
    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View = buildContainer(flox)

    // With View as the view type, the untyped and the typed bindView are one JVM method: it is
    // declared once here.
    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) = bindBrickData(flox, view, brick)

    override fun buildContainer(flox: Flox): View = View(flox.currentContext).apply {
        // createData casts to LinearLayout.LayoutParams, so params of another type set here would
        // make that cast throw.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.flox_separator_height)
        )
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.flox_divider
            )
        )
    }

    override fun createData(flox: Flox, view: View, data: DividerData) {
        super.createData(flox, view, data)
        // A null height or null pixel size keeps the resource height; currentContext must be
        // non-null once a height is given.
        data.height?.getDimensionPixelSize(flox.currentContext!!)
            ?.let {
                // Assigning layoutParams again, rather than only changing the field, makes the
                // view request a new layout.
                view.layoutParams = (view.layoutParams as LinearLayout.LayoutParams).apply {
                    this.height = it
                }
            }
    }
}
