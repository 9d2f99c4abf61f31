/*
 * Click listener that invokes the stored callback on each click, with kind deciding only how a
 * null callback is handled. Kinds 0 to 7 and every unlisted value take the same !! path, which
 * throws NullPointerException.
 */
package com.tortadex.android.charlie_toolkit.ui.helper

import android.view.View

class CallbackClickListener(private val callback: (() -> Unit)?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only kind 8 tolerates a missing callback
        when (kind) {
            0 -> callback!!.invoke()
            1 -> callback!!.invoke()
            2 -> callback!!.invoke()
            3 -> callback!!.invoke()
            4 -> callback!!.invoke()
            5 -> callback!!.invoke()
            6 -> callback!!.invoke()
            7 -> callback!!.invoke()
            8 -> callback?.invoke()
            else -> callback!!.invoke()
        }
    }

}
