package com.quanerex.android.andesui.floatingmenu.width

/** The width rule of a floating menu. */
interface AndesFloatingMenuWidthInterface
