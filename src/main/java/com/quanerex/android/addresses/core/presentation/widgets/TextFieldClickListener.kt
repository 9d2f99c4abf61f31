/*
 * Turns a click into Flox events: action 0 performs TextData.onClicked of target, and any other
 * action performs ButtonData.onClick; target must be of the matching type, as the casts are
 * unchecked.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ButtonData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextData

class TextFieldClickListener(
    private val target: Any,
    private val wrapper: AndesTextFieldFloxWrapper,
    private val action: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> wrapper.flox.performEvents((target as TextData).onClicked)
            else -> wrapper.flox.performEvents((target as ButtonData).onClick)
        }
    }

}
