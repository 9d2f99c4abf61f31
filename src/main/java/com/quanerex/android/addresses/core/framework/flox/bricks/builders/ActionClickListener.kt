/*
 * Turns a click into running the action's onClicked events on the given Flox. The kind field and
 * the clicked view do not change what happens.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.MessageData
import com.quanerex.android.flox.engine.Flox

internal class ActionClickListener(
    private val action: MessageData.Action,
    private val flox: Flox,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> flox.performEvents(action.onClicked)
            else -> flox.performEvents(action.onClicked)
        }
    }
}
