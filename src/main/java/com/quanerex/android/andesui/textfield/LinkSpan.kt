/*
 * Turns a span of text into a clickable, underlined link in the accent colour. A click hands the
 * span's index to the listener held by callback, so one listener can tell several links apart.
 */
package com.quanerex.android.andesui.textfield

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.textfield.links.LinkClickListener

class LinkSpan(
    val callback: LinkClickListener,
    val index: Int,
    val textfield: AndesTextfield
) : ClickableSpan() {

    override fun onClick(widget: View) {
        callback.listener.invoke(index)
    }

    override fun updateDrawState(drawerState: TextPaint) {
        drawerState.isUnderlineText = true
        drawerState.color = AndesColor(R.color.andes_accent_color_500).colorInt(textfield.context)
    }
}
