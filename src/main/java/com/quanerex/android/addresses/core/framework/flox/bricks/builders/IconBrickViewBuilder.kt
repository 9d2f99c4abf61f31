/*
 * Shows addresses_icon bricks as a SimpleDraweeView that starts as wrap-content. Each data update
 * loads the named icon through its type, resizes the view and sets a click listener when an
 * onClick is given, after the inherited update runs.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

@BrickRegistration(dataType = IconBrickData::class, keys = ["addresses_icon"])
class IconBrickViewBuilder :
    FloxAttributes<SimpleDraweeView, IconBrickData> {

    override fun updateData(flox: Flox, view: SimpleDraweeView, data: IconBrickData) {
        super.updateData(flox, view, data)
        with(data) {
            // The icon is loaded only when both name and type are non-null.
            name?.let { type?.loadInto(it, view) }
            // Both sizes are recomputed on every update, so a dimension missing from new data
            // falls back to WRAP_CONTENT; reassigning the params requests a new layout.
            view.layoutParams = view.layoutParams
                .apply {
                    width = this@with.width?.getDimensionPixelSize(flox.currentContext!!)
                        ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    height = this@with.height?.getDimensionPixelSize(flox.currentContext!!)
                        ?: ViewGroup.LayoutParams.WRAP_CONTENT
                }
            // With no onClick, no listener is set, so a listener set by an earlier update stays.
            onClick?.let { onClick ->
                view.setOnClickListener(
                    EventListClickListener(flox, onClick, 0),
                )
            }
        }
    }

    override fun buildContainer(flox: Flox): View = SimpleDraweeView(flox.currentContext)
        .apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
            )
        }
}
