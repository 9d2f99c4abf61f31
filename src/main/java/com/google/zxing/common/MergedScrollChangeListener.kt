package com.google.zxing.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

/**
 * One constructor form per role:
 * - `MergedScrollChangeListener(requestCode, resultCode, data)`: an activity result kept for a screen that is not attached
 *   yet (ChallengeActivity stores it in PendingResultHolder; the logo challenge handles it later):
 *   [a] the request code, [b] the result code, [c] the result Intent or null.
 * - `MergedScrollChangeListener(toolbar, visibleColor, invisibleColor)`: the scroll listener of a transparent Andes header
 *   (AndesHeaderBehaviour): [a] the header's fill colour, [b] its title colour, [c] the toolbar.
 *   The header starts transparent with a transparent title; as the content scrolls over the
 *   toolbar's height, both fade in, and fade out again back at the top.
 */
class MergedScrollChangeListener(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Any?) : NestedScrollView.OnScrollChangeListener {

    constructor(toolbar: Toolbar, visibleColor: Int, invisibleColor: Int) : this(visibleColor, invisibleColor, toolbar)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val toolbar = c as Toolbar
        val shown = (scrollY.toFloat() / maxOf(toolbar.height, 1)).coerceIn(0f, 1f)
        val alpha = (shown * 255).toInt()
        toolbar.background = ColorDrawable(Color.argb(alpha, Color.red(a), Color.green(a), Color.blue(a)))
        val title = Color.argb(alpha, Color.red(b), Color.green(b), Color.blue(b))
        toolbar.setTitleTextColor(title)
        toolbar.setSubtitleTextColor(title)
    }
}
