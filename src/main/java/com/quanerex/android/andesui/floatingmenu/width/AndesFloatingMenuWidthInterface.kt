package com.quanerex.android.andesui.floatingmenu.width

import android.view.View

/** The width rule of a floating menu: the width in pixels of a menu opened from [view]. */
interface AndesFloatingMenuWidthInterface {
    fun getWidth(view: View): Int
}
