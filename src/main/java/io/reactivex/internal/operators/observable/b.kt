package io.reactivex.internal.operators.observable

import com.quanerex.android.flox.engine.flox_models.FloxBrick

/**
 * Merged class; each part adds the constructor form and members its files use, documented here.
 * - `b()` with [v]: the brick tagger of the addresses' flox lists (BrickTagViewHolder keeps one):
 *   [v] is the view tag that marks the view a brick is bound to, the same for the same brick type
 *   and id, so a rebind finds the view again.
 */
class b {
    companion object {
        @JvmStatic
        fun v(brick: FloxBrick<*>): String = "addresses_brick_" + brick.type + "_" + brick.id
    }
}
