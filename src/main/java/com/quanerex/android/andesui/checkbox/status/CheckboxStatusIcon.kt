package com.quanerex.android.andesui.checkbox.status

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.quanerex.android.andesui.color.AndesColor

/** The icon a checkbox status draws: the indeterminate mark tinted in [color]. */
interface CheckboxStatusIcon {
    fun createIndeterminateDrawable(context: Context, color: AndesColor): BitmapDrawable
}
