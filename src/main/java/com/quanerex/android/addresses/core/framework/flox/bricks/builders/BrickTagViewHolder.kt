package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

/**
 * A view holder class that tags views inside a brick so they can be matched to their bricks when rebinding.
 * @param brick for tag
 */
internal class BrickTagViewHolder(flox: Flox, brick: FloxBrick<*>?, view: View) :
    RecyclerView.ViewHolder(view) {

    /**
     * A null brick leaves the view untagged, so later rebindBrickTree calls on this view return
     * without binding anything.
     */
    init {
        brick?.let {
            view.tag = io.reactivex.internal.operators.observable.b.v(it)
            tagChildBricks(flox, view, it.bricks)
        }
    }

    companion object {
        @JvmField
        val tagger = io.reactivex.internal.operators.observable.b()
    }

    /**
     * Attempts to rebind a brick tree to a view tree.
     *
     * @param brick to bind (it is assumed its whole subtree also needs to be bound)
     */
    fun rebindBrickTree(flox: Flox, brick: FloxBrick<*>, view: View?) {
        // Only a view carrying the tag made for this exact brick is rebound; a mismatch skips the
        // brick and its whole subtree.
        if (view?.tag != io.reactivex.internal.operators.observable.b.v(brick)) {
            return
        }

        // Only leaf views are bound. The tag is set again after bindBrick so the next rebind still
        // matches this view.
        if (view !is ViewGroup) {
            flox.bindBrick(view, brick)
            view!!.tag = io.reactivex.internal.operators.observable.b.v(brick)
        } else {
            brick.bricks.forEach {
                // findViewWithTag checks this view and then its descendants, returning the first
                // view whose tag equals the given one.
                rebindBrickTree(flox, it, view.findViewWithTag(io.reactivex.internal.operators.observable.b.v(it)))
            }
        }
    }

    /**
     * Retags the child views found by their recognizable tag, walking down the brick tree.
     */
    fun tagChildBricks(flox: Flox, view: View, list: List<FloxBrick<*>>?) {
        // A null list does nothing. A brick with id "street" is looked up as
        // "addresses_recognizable_tag_street". Found views lose that tag, and children are
        // searched only under their parent's view.
        list?.forEach { brick ->
            val tag = String.format("addresses_recognizable_tag_%s", brick.id)
            view.findViewWithTag<View?>(tag)?.let {
                it.tag = io.reactivex.internal.operators.observable.b.v(brick)
                tagChildBricks(flox, it, brick.bricks)
            }
        }
    }
}
