package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.ViewGroup
import androidx.core.view.children
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

abstract class BaseBrickViewBuilder<V : ViewGroup, D> :
    FloxAttributes<V, D> {

    /**
     * Final, so the view never depends on the brick: the brick is ignored and d(flox) alone builds
     * it.
     */
    final override fun buildBrick(flox: Flox, brick: FloxBrick<*>) = buildContainer(flox)

    override fun bindView(flox: Flox, view: V, brick: FloxBrick<*>) {
        bindChildren(flox, view, brick)
    }

    open fun bindChildren(flox: Flox, view: V, brick: FloxBrick<*>) {
        addBricks(flox, view, brick.bricks)
    }

    /**
     * Adds the given [bricks] to the received [ViewGroup].
     * This allows bricks to be arranged in a single view.
     */
    fun addBricks(
        flox: Flox,
        view: ViewGroup,
        bricks: List<FloxBrick<*>>
    ) {
        // Bricks that build to null are skipped. A container brick is flattened: its children move
        // into view and the container itself is dropped.
        bricks.forEach { brick ->
            flox.buildBrick(brick)?.let { childView ->
                if (isContainerType(brick.type!!)) {
                    if (childView is ViewGroup) {
                        // Copied with toList first because removing from the live children
                        // sequence while iterating would skip views. Each child is removed before
                        // addView because a view may have only one parent.
                        childView.children.toList().forEach { child ->
                            childView.removeView(child)
                            view.addView(child)
                        }
                    }
                } else {
                    // Tagged with its brick id, so the flow can find the view of the brick.
                    childView.tag = String.format(BrickViewBuilder.recognizableTagId, brick.id)
                    view.addView(childView)
                }
            }
        }
    }

    /**
     * Returns whether a flox type corresponds to a container,
     * i.e.: a brick that merely contains other bricks.
     */
    fun isContainerType(type: String) = listOf(
        AddressesFloxUtils.getComponentAnnotationFromKClass(ContainerBrickViewBuilder::class),
        AddressesFloxUtils.getComponentAnnotationFromKClass(FormBrickViewBuilder::class),
    )
        .flatMap { container -> container.keys.toList() }
        .contains(type)
}
