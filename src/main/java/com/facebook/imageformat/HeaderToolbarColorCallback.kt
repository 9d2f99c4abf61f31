package com.facebook.imageformat

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import com.quanerex.android.action.bar.header.HeaderActionBarComponent
import com.quanerex.android.flox.engine.performers.DefaultActionBarDelegate

/**
 * Merged class. Built as (delegate, toolbar, color) it
 * follows the app bar of a flox screen with an expanded header: while the header is collapsed the
 * toolbar takes the header's color, and while it is open or moving the toolbar is transparent, so
 * the header view painted with that color shows through.
 */
class HeaderToolbarColorCallback(
    private val delegate: DefaultActionBarDelegate,
    private val toolbar: Toolbar,
    private val color: Int
) {

    /** Called by HeaderOffsetStateListener whenever the header changes state. */
    fun onStateChanged(state: HeaderActionBarComponent.OnHeaderOffsetChangedListener.State) {
        toolbar.setBackgroundColor(
            if (state == HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.COLLAPSED) color
            else Color.TRANSPARENT
        )
    }
}
