package com.quanerex.android.andesui.linearprogress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar that fills as [progress] (0 to [max]) grows. */
class AndesLinearProgressIndicatorDeterminate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        isIndeterminate = false
    }
}
