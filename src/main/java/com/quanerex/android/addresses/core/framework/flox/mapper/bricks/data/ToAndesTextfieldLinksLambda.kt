/*
 * Adapts a click callback that receives a position into running the link's onClicked events on
 * flox; the position itself is ignored.
 */
package com.quanerex.android.addresses.core.framework.flox.mapper.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.LinksData
import com.quanerex.android.flox.engine.Flox

internal class ToAndesTextfieldLinksLambda(
    private val data: LinksData,
    private val flox: Flox
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        flox.performEvents(data.onClicked)
    }
}
