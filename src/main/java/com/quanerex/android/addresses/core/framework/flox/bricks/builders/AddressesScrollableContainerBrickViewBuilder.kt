/*
 * Builds the container for the "addresses_list" brick inside a FrameLayout and shows its child
 * bricks in one of two ways. Both bindView and bindChildren call update, which picks the path from
 * the ScrollableData flag areAllContentsSimilar. When the flag is true, divider children are left
 * out and the children become items of a RecyclerView. A divider in the second position, if there
 * is one, is drawn as an item decoration. Otherwise a layout is inflated into the frame, and the
 * whole child list goes to addBricks.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.driver.R
import com.tortadex.driver.view.components.list.DividerDecoration
import com.quanerex.android.addresses.core.framework.flox.bricks.data.DividerData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ScrollableData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@BrickRegistration(keys = ["addresses_list"], dataType = ScrollableData::class)
class AddressesScrollableContainerBrickViewBuilder : BaseBrickViewBuilder<ViewGroup, ScrollableData>() {

    override fun buildContainer(flox: Flox): View = FrameLayout(flox.currentContext)

    fun update(flox: Flox, view: FrameLayout, brick: FloxBrick<*>) {
        // The cast is nullable, so a brick without data gets null here. Null data is not true for
        // the flag, so it takes the inflated-layout branch.
        val data = brick.data as ScrollableData?
        if (data?.areAllContentsSimilar == true) {
            // Gather all Bricks that are not from Type Divider
            val bricks: List<FloxBrick<*>> = brick.bricks.filter {
                // The divider keys come from the BrickRegistration annotation on
                // DividerBrickViewBuilder, so a child is dropped when its type matches any of
                // those keys. For example, the children [item, divider, item] leave two items for
                // the adapter.
                !AddressesFloxUtils.getComponentAnnotationFromKClass(DividerBrickViewBuilder::class).keys.contains(it.type)
            }

            // Divider data is taken from the second Brick, if that Brick is a Divider.
            val dividerData = (brick.bricks.getOrNull(1)?.data as? DividerData)

            view.addView(
                RecyclerView(flox.currentContext!!).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = DynamicListAdapter(flox, bricks)
                    // A decoration is added only when the child at index 1 exists and carries
                    // DividerData. Otherwise the list has no separators.
                    if (dividerData != null) {
                        addItemDecoration(
                            DividerDecoration(
                                context,
                                dividerData
                            )
                        )
                    }
                }
            )
        } else {
            // Inflating with the frame as root attaches the layout to it, which is why the lookup
            // on the next line can find the linear layout inside the frame.
            View.inflate(flox.currentContext, R.layout.addresses_scrollable_view, view)
            val linearLayout = view.findViewById<View>(R.id.addresses_scrollable_view_linear_layout)
            addBricks(flox, linearLayout as ViewGroup, brick.bricks)
        }
    }

    override fun bindView(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        update(flox, view as FrameLayout, brick)
    }

    override fun bindChildren(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        update(flox, view as FrameLayout, brick)
    }
}
