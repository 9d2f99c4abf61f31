/*
 * Builds the "body" brick as an AddressesBody and sets it up from BodyData: scrolling,
 * pull-to-refresh, padding, an optional footer and background colours. Both bindView and
 * bindChildren call update, which ends by binding the children through the base class. When the
 * body is not scrollable, update also changes the activity's view tree, moving the child of an
 * enclosing scroll container up into that container's parent.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.BodyData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesBody
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@BrickRegistration(
    keys = ["body"],
    dataType = BodyData::class
)
class BodyBrickViewBuilder : BaseBrickViewBuilder<ViewGroup, BodyData>() {

    override fun buildContainer(flox: Flox): View {
        return AddressesBody(flox.currentContext!!)
    }

    fun update(flox: Flox, view: AddressesBody, brick: FloxBrick<*>) {
        // A brick without data gets a default BodyData.
        val data: BodyData = (brick.data as BodyData?) ?: BodyData()
        // The first argument is true only for a body that does not scroll and wraps its height.
        // For example, isScrollable=false with wrapHeightContent=true gives true.
        @Suppress("NestedBlockDepth")
        view.configure(
            !data.isScrollable && data.wrapHeightContent,
            data.onRefreshRequested?.let { RefreshEventListener(it, flox) }
        )

        // Refresh is enabled only when an onRefreshRequested event exists, the same case in which
        // configure receives a listener.
        view.isEnabled = data.onRefreshRequested != null
        view.setScrollable(data.isScrollable)
        if (!data.isScrollable) {
            // flox.activity must be non-null. The placeholder's grandparent is treated as the
            // scroll container. If any link in the chain is missing or is not a ViewGroup, or the
            // container has no child, the tree is left as it is.
            val container = flox.activity!!.findViewById<View>(R.id.flox_container_placeholder)
            val scrollView = container?.let {
                (it as? ViewGroup)?.parent?.parent
            } as? ViewGroup
            (scrollView?.parent as? ViewGroup)?.let { parent ->
                val scrollChild = scrollView.getChildAt(0)
                if (scrollChild != null) {
                    // The child has to leave the scroll container before it is added to the
                    // parent, because Android throws IllegalStateException when a view that still
                    // has a parent is added elsewhere.
                    scrollView.removeView(scrollChild)
                    parent.removeView(scrollView)
                    parent.addView(scrollChild)
                }
            }
        }
        // The left, top and right sides get the padding, and the content keeps its current bottom
        // padding.
        val padding = if (data.usePadding) view.resources.getDimensionPixelSize(R.dimen.addresses_container_body_padding) else 0
        view.content?.setPadding(
            padding,
            padding,
            padding,
            view.content?.paddingBottom ?: padding
        )

        data.footer?.let { footerData ->
            flox.registerBricksInDatasource(footerData.bricks)
            view.setFooterFixedAtBottom(footerData.isFixedAtBottom)

            // Footer bricks for which buildBrick returns null are skipped.
            footerData.bricks.mapNotNull { flox.buildBrick(it) }.forEach {
                view.footer?.addView(it)
            }

            footerData.backgroundColor?.let {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                view.setFooterBackgroundColor(Color.parseColor(it))
            }
        }

        data.backgroundColor?.let {
            view.setBackgroundColor(Color.parseColor(it))
        }

        // This calls the base implementation directly, because this class's own bindChildren would
        // loop back into update.
        super.bindChildren(flox, view, brick)
    }

    override fun bindView(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        update(flox, view as AddressesBody, brick)
    }

    override fun bindChildren(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        update(flox, view as AddressesBody, brick)
    }
}
