/*
 * Keeps an AndesTextfield's length-dependent UI in step with its text, in one of two modes. Mode 0
 * shows or hides the right-side component and reports the raw length after each edit. Any other
 * mode reports the cleaned length and refreshes the counter label. For counters of 20 or more, it
 * also announces how many characters are left.
 */
package com.quanerex.android.andesui.textfield

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.content.AndesTextfieldRightContent

class TextfieldWatcher(
    val textfield: AndesTextfield,
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            TEXTFIELD_MODE_ANIMATED -> { }
            else ->
                with(textfield) {
                    // Length is measured after cleanText, so the counter can differ from the raw
                    // text length.
                    val length = cleanText(text.toString()).length
                    onTextLengthChanged(length)
                    counterView.text = resources.getString(
                        R.string.andes_textfield_counter_text,
                        length,
                        textfield.counter
                    )
                }
        }
    }

    override fun afterTextChanged(text: Editable?) {
        when (mode) {
            TEXTFIELD_MODE_ANIMATED ->
                with(textfield) {
                    if (!text.isNullOrEmpty()) {
                        rightComponent.visibility = View.VISIBLE
                    } else if (rightContent == AndesTextfieldRightContent.CLEAR) {
                        rightComponent.visibility = View.GONE
                    }
                    onTextLengthChanged(text.toString().length)
                }
            else -> {
                val counter = textfield.counter
                val currentText = text.toString()
                // Announces the characters left once 80% of the counter has been typed.
                if (counter >= 20) {
                    val threshold = counter * 80 / 100
                    val charsLeft = counter - threshold
                    // The announcement fires only when the length equals the threshold exactly,
                    // not at lengths above it. For counter 50, the threshold is 40 and charsLeft
                    // is 10. For counter 21, integer division gives a threshold of 16 and
                    // charsLeft of 5.
                    if (currentText.length == threshold) {
                        val quantityString = textfield.context.resources
                            .getQuantityString(R.plurals.andes_textfield_chars_left, charsLeft, charsLeft)
                        textfield.announceForAccessibility(quantityString)
                    }
                }
            }
        }
    }

    companion object {
        private const val TEXTFIELD_MODE_ANIMATED = 0
    }
}
