/*
 * Shows HTML text whose links are turned into KycUrlSpan spans and served by one shared
 * LinkableMovementMethod. Touches are reported as handled only when linkHit is set.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class LinkableLabel : AppCompatTextView {
    private var consumeLinkTouches: Boolean = true
    var linkHit = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * linkHit is reset before super.onTouchEvent, which passes the event to the movement method
     * for spannable text. With consumeLinkTouches true the result is linkHit, so touches off a
     * link are not reported as handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        linkHit = false
        val res = super.onTouchEvent(event)
        return if (consumeLinkTouches) linkHit else res
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null or empty text skips HTML parsing and movement method setup.
        if(text.isNullOrEmpty()){
            super.setText(text?.toString(), type)
            return
        }
        val text2 = Html.fromHtml(text.toString())
        val sp= SpannableString(text2)
        val urls = sp.getSpans(0, sp.length, URLSpan::class.java)
        // Each URLSpan is swapped for a KycUrlSpan over the same range. The new span is set before
        // the old one is removed because its start and end are read from the old span.
        for (span in urls) {
            val url = span.url
            val span1 = KycUrlSpan(url, context, 0)
            sp.setSpan(span1, sp.getSpanStart(span), sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.removeSpan(span)
        }
        super.setText(sp, TextView.BufferType.SPANNABLE)
        // One LinkableMovementMethod is created lazily and shared by every label.
        if (LinkableMovementMethod.instance == null) {
            LinkableMovementMethod.instance = LinkableMovementMethod()
        }
        movementMethod = LinkableMovementMethod.instance as LinkableMovementMethod
    }
}
