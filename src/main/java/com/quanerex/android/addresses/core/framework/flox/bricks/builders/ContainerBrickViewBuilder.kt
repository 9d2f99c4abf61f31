/*
 * Builds an AddressesContainer for container bricks and registers an append listener on the brick,
 * so bricks appended later are built and inserted into the views already on screen. The listener
 * first finds an anchor: the view of the last child brick that existed before the append,
 * descending into that brick's own children while no view is found. New views go right after the
 * anchor in the anchor's parent, or at the end of this container when there is no anchor. A new
 * brick of container type adds its view's children in order instead of its own view.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesContainer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.AppendListener

@BrickRegistration(dataType = Any::class, keys = ["addresses_container"])
class ContainerBrickViewBuilder : BaseBrickViewBuilder<ViewGroup, Any>() {

    /**
     * currentContext must be non-null here, or the assertion throws.
     */
    override fun buildContainer(flox: Flox): View = AddressesContainer(flox.currentContext!!)

    override fun bindView(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) =
        bindChildren(flox, view, brick)

    override fun bindChildren(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        brick.setAppendListener(AppendListener { newBricks ->
            // Looks for the view of the last existing brick, descending into its children when it has no view
            var parentBrick: FloxBrick<*> = brick
            var referenceView: View? = null
            while (referenceView == null) {
                // New bricks are removed from the list so the anchor is always an older brick; for
                // bricks [a, b, c] with c new, b is tried, then b's last child if b has no view,
                // and an empty remainder ends the search with no anchor.
                val lastBrick = (parentBrick.bricks - newBricks).lastOrNull() ?: break
                referenceView = AddressesFloxUtils.findBrickView(flox, lastBrick.id)
                parentBrick = lastBrick
            }
            // With no anchor view the new bricks are appended to this container; with an anchor
            // whose parent is not a ViewGroup, none of the new bricks is added.
            val containerView = referenceView?.parent as? ViewGroup ?: view.takeIf { referenceView == null }
            containerView?.let {
                // With the anchor at index 2, the new views go to 3, 4 and so on; with no anchor
                // and 5 children, insertion starts at 5, the end.
                var currentIndex = if (referenceView == null) it.childCount else it
                    .indexOfChild(referenceView) + 1
                newBricks
                    .forEach { brick ->
                        val brickView = flox.buildBrick(brick) ?: return@forEach
                        // Every new brick must have a non-null type, or the assertion throws.
                        if (!isContainerType(brick.type!!)) {
                            it.addView(
                                brickView,
                                currentIndex
                            ).also { brickView.requestLayout() }
                            // Increasing the index after each insert keeps the new views in list
                            // order.
                            currentIndex++
                        } else if (brickView is ViewGroup) {
                            // Children of container bricks are moved into this container
                            brickView.children.toList()
                                .forEach { child ->
                                    brickView.removeView(child)
                                    // Each child leaves its built parent before it is added, since
                                    // a view has only one parent; a container-type brick whose
                                    // view is not a ViewGroup adds nothing.
                                    it.addView(
                                        child,
                                        currentIndex
                                    ).also { child.requestLayout() }
                                    currentIndex++
                                }
                        }
                    }
            }
        })
        // The listener is set first; the inherited code then binds the initial children.
        super.bindChildren(flox, view, brick)
    }
}
