/*
 * Builds a vertical column of the label, a numeric edit text and the helper. The style's length
 * caps the input through a single length filter, and the state redraws the input's border through
 * applyState. pasteText merges a pasted text into the current code at the cursor, keeping only
 * digits and never going past the style's length.
 */
package com.quanerex.android.andesui.textfield

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.textfield.state.AndesTextfieldCodeState
import com.quanerex.android.andesui.textfield.style.AndesTextfieldCodeStyle
import com.tortadex.driver.R

/**
 * A field for a numeric code of fixed length (the style's), with a label above and a helper
 * below; ERROR draws it red, DISABLED locks it.
 */
class AndesTextfieldCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val labelComponent: TextView = AppCompatTextView(context)
    val textComponent = AppCompatEditText(context)
    val helperComponent: TextView = AppCompatTextView(context)

    var text: String?
        get() = textComponent.text?.toString()
        @JvmName("setTextValue") set(value) {
            textComponent.setText(value)
        }

    var label: String?
        get() = labelComponent.text?.toString()
        @JvmName("setLabelValue") set(value) {
            labelComponent.text = value
            labelComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var helper: String?
        get() = helperComponent.text?.toString()
        @JvmName("setHelperValue") set(value) {
            helperComponent.text = value
            helperComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var state: AndesTextfieldCodeState = AndesTextfieldCodeState.IDLE
        @JvmName("setStateValue") set(value) {
            field = value
            applyState()
        }

    /**
     * The setter replaces every filter on the edit text with one length filter, so no other filter
     * survives a style change.
     */
    var style: AndesTextfieldCodeStyle = AndesTextfieldCodeStyle.FOURSOME
        @JvmName("setStyleValue") set(value) {
            field = value
            textComponent.filters = arrayOf(InputFilter.LengthFilter(value.length))
        }

    /**
     * The properties' initial values do not run their setters, so init assigns them again. This
     * hides the label and helper, sets the length filter, and draws the first border.
     */
    init {
        orientation = VERTICAL
        textComponent.inputType = InputType.TYPE_CLASS_NUMBER
        textComponent.letterSpacing = 0.5f
        addView(labelComponent)
        addView(textComponent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(helperComponent)
        label = null
        helper = null
        style = AndesTextfieldCodeStyle.FOURSOME
        applyState()
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setHelper(helper: String?) {
        this.helper = helper
    }

    fun setState(state: AndesTextfieldCodeState) {
        this.state = state
    }

    fun setStyle(style: AndesTextfieldCodeStyle) {
        this.style = style
    }

    /** Inserts the digits of a pasted text at a position, up to the code's length. */
    fun pasteText(pasted: String, cursorPosition: Int) {
        // A cursor outside the text is clamped into range. For example, with "12", cursor 1,
        // pasted "3-4" and style length 4, the digits are "34", the merged code is "1342" and the
        // cursor lands at 3. The merged code is cut to the style's length.
        val current = text.orEmpty()
        val at = cursorPosition.coerceIn(0, current.length)
        val digits = pasted.filter { it.isDigit() }
        val merged = (current.substring(0, at) + digits + current.substring(at)).take(style.length)
        text = merged
        textComponent.setSelection(minOf(at + digits.length, merged.length))
    }

    /**
     * Unlike the text field, this sets only a stroke with no fill, and it replaces the edit text's
     * own background.
     */
    private fun applyState() {
        val border = GradientDrawable()
        border.cornerRadius = 6 * resources.displayMetrics.density
        val color = when (state) {
            AndesTextfieldCodeState.ERROR -> R.color.andes_red_500
            AndesTextfieldCodeState.DISABLED -> R.color.andes_gray_250
            AndesTextfieldCodeState.IDLE -> R.color.andes_gray_450
        }
        border.setStroke((1 * resources.displayMetrics.density).toInt(), ContextCompat.getColor(context, color))
        textComponent.background = border
        textComponent.isEnabled = state != AndesTextfieldCodeState.DISABLED
        helperComponent.setTextColor(
            ContextCompat.getColor(context, if (state == AndesTextfieldCodeState.ERROR) R.color.andes_text_color_negative else R.color.andes_text_color_secondary)
        )
    }
}
