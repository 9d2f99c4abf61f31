package com.quanerex.android.andesui.floatingmenu

/** Something that holds and drives a dropdown's menu (a floating menu or a bottom sheet). */
interface MenuDelegate
