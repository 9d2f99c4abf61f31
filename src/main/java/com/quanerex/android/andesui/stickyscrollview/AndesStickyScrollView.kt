package com.quanerex.android.andesui.stickyscrollview

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The scroll view of full-screen modals: a nested scroll view that fills its viewport. */
class AndesStickyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    init {
        isFillViewport = true
    }
}
