package com.quanerex.android.andesui.textview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.quanerex.android.andesui.message.bodylinks.AndesBodyLinks
import com.quanerex.android.andesui.textview.accessibility.AndesTextViewAccessibilityDelegate
import com.quanerex.android.andesui.textview.bodybolds.AndesBodyBolds
import com.quanerex.android.andesui.textview.color.AndesTextViewColor
import com.quanerex.android.andesui.textview.color.AndesTextViewColorLink
import com.quanerex.android.andesui.textview.color.AndesTextViewColorPrimary
import com.quanerex.android.andesui.textview.style.AndesTextViewDefaultStyle
import com.quanerex.android.andesui.textview.style.AndesTextViewFontWeight
import com.quanerex.android.andesui.textview.style.AndesTextViewStyle
import com.quanerex.android.andesui.utils.TextViewBodyLinkSpan

/**
 * The design system's text: a type style (size and line height), a font weight, a colour, and
 * optional bold ranges and tappable link ranges. A tap on a link calls the links' listener and
 * not the view's own click listener.
 */
class AndesTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** Cleared by a link span so the tap that hit a link does not also run the click listener. */
    var shouldCallOnClickListener = true

    var style: AndesTextViewStyle = AndesTextViewDefaultStyle
        private set
    var fontWeight: AndesTextViewFontWeight? = null
        private set
    var andesTextViewColor: AndesTextViewColor = AndesTextViewColorPrimary
        private set
    var bodyLinks: AndesBodyLinks? = null
        set(value) {
            field = value
            applySpans()
        }
    var bodyBolds: AndesBodyBolds? = null
        set(value) {
            field = value
            applySpans()
        }
    var isLinkColorInverted = false

    /** What accessibility services read instead of the text; empty reads the text. */
    var accessibilityText: String = ""
    var isHeading = false
        set(value) {
            field = value
            isAccessibilityHeading = value
        }

    private var plainText: CharSequence? = null

    init {
        if (attrs == null) {
            setStyle(AndesTextViewDefaultStyle)
        }
        setTextColor(AndesTextViewColorPrimary.getColor(context))
        accessibilityDelegate = AndesTextViewAccessibilityDelegate(this)
    }

    fun setStyle(style: AndesTextViewStyle) {
        this.style = style
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize(context))
        setFontWeight(fontWeight ?: style.defaultWeight)
    }

    fun setFontWeight(weight: AndesTextViewFontWeight) {
        fontWeight = weight
        typeface = weight.typeface(context)
    }

    fun setTextColor(color: AndesTextViewColor) {
        andesTextViewColor = color
        setTextColor(color.getColor(context))
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        plainText = text
        super.setText(text, type)
        if (bodyLinks != null || bodyBolds != null) applySpans()
    }

    override fun performClick(): Boolean {
        if (!shouldCallOnClickListener) {
            shouldCallOnClickListener = true
            return true
        }
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) shouldCallOnClickListener = true
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * A touch listener's step for a text view: a new touch (ACTION_DOWN) lets the click
         * listener run again unless a link takes the tap. Returns false so the view still
         * handles the touch itself.
         */
        @JvmStatic
        fun handleTouch(textView: AndesTextView, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) textView.shouldCallOnClickListener = true
            return false
        }
    }

    private fun applySpans() {
        val source = plainText ?: text ?: return
        val spannable = SpannableString(source)
        bodyBolds?.segments?.forEach {
            if (it.startIndex in 0..it.endIndex && it.endIndex <= spannable.length) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), it.startIndex, it.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        bodyLinks?.let { links ->
            val linkColor = AndesTextViewColorLink(isLinkColorInverted).getColor(context)
            links.links.forEachIndexed { index, link ->
                if (link.isValidRange(spannable)) {
                    spannable.setSpan(TextViewBodyLinkSpan(links, index, true, linkColor), link.startIndex, link.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            movementMethod = LinkMovementMethod.getInstance()
        }
        super.setText(spannable, BufferType.SPANNABLE)
    }
}
