/*
 * A ClickableSpan that passes its index to the AndesBodyLinks listener on tap and paints with a
 * ready color int; when the tapped widget is an AndesTextView it also clears that view's
 * shouldCallOnClickListener flag.
 */
package com.quanerex.android.andesui.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.quanerex.android.andesui.message.bodylinks.AndesBodyLinks
import com.quanerex.android.andesui.textview.AndesTextView

internal class TextViewBodyLinkSpan(
    private val links: AndesBodyLinks,
    private val index: Int,
    private val underline: Boolean,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        links.listener.invoke(index)
        (widget as? AndesTextView)?.shouldCallOnClickListener = false
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
        ds.color = color
    }
}
