package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.quanerex.android.flox.engine.Flox
import com.tortadex.driver.R

/**
 * Builds the translucent gray layer laid over the content of a screen while the next one comes
 * in; it takes the touches, so the covered content cannot be used.
 */
class OverlayBrickViewBuilder {

    fun build(flox: Flox): View = View(flox.currentContext).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.andes_gray_250))
        isClickable = true
    }
}
