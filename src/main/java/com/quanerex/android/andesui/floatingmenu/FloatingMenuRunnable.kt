package com.quanerex.android.andesui.floatingmenu

import android.view.View

/** Posted task that opens a floating menu at its anchor; every case value opens it the same way. */
class FloatingMenuRunnable(private val menu: FloatingMenu, private val anchor: View, private val case: Int) : Runnable {

    override fun run() {
        when (case) {
            else -> menu.show(anchor)
        }
    }
}
