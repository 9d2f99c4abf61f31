/*
 * A ClickableSpan for one body link: a tap passes this span's index to the shared AndesBodyLinks
 * listener, and drawing sets the underline flag and an AndesColor resolved to a color int through
 * the stored context.
 */
package com.quanerex.android.andesui.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.message.bodylinks.AndesBodyLinks

internal class ClickableBodyLinkSpan(
    private val links: AndesBodyLinks,
    private val index: Int,
    private val underline: Boolean,
    private val color: AndesColor,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        links.listener.invoke(index)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
        ds.color = color.colorInt(context)
    }
}
