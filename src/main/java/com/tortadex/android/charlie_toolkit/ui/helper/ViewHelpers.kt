package com.tortadex.android.charlie_toolkit.ui.helper

import android.view.View

/**
 * A click listener that does nothing: set on an overlay it consumes the taps meant for the views
 * beneath, and it is the listener error snackbars get when no retry is offered.
 */
object ViewHelpers : View.OnClickListener {
    @JvmField
    val DEFAULT: View.OnClickListener = this

    @JvmField
    val NO_OP_CLICK_LISTENER: View.OnClickListener = this

    override fun onClick(v: View?) {}
}
