/*
 * Reformats a decimal amount field as the user types. After every change it normalizes a leading
 * decimal mark or zero, strips the grouping separator and regroups the integer digits in threes
 * through groupThousands. The watcher detaches itself from the field while it rewrites the text
 * and reattaches afterwards. The error of the paired KycTextField is cleared on every edit.
 */
package com.quanerex.android.remedy.validators.kyc.format

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.remedy.widgets.KycTextField

class DecimalInputWatcher(private var editText: AndesTextfield, var separator: String, val textField: KycTextField) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Empty Override
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty Override
    }

    override fun afterTextChanged(s: Editable) {
        try {
            // Detached first so the rewrites below do not feed back into this method; both the
            // normal path and the caught exception reattach it.
            editText.setTextWatcher(null)
            val originalText = editText.text.toString()

            if (originalText != "") {
                if (originalText.startsWith(".")) {
                    editText.setText("0.")
                }
                // A leading zero not followed by the decimal mark clears the field. Checks use the
                // text read before the previous line rewrote it.
                val decimalMark = if (separator == ".") "," else "."
                if (originalText.startsWith("0") && !originalText.startsWith("0$decimalMark")) {
                    editText.setText("")
                }

                // The separator is used as a regex, so a dot must be escaped, or it would match
                // every character and delete the whole text.
                val separatorReplace = if (separator.endsWith(".", true)) {
                    "\\."
                } else {
                    separator
                }
                // Reads the field again rather than originalText, so it sees any rewrite made
                // above. For example, with separator "," the text "1,2345" becomes "12345" and is
                // regrouped as "12,345".
                val unmaskedWithChanges = groupThousands(
                    editText.text.toString().replace(Regex(separatorReplace), ""),
                    separator
                )

                s.clear()
                // Filters are lifted while the regrouped text is appended, so a filter on the
                // field cannot reject or trim the added separators, and are then restored.
                val filters = s.filters
                s.filters = arrayOf<InputFilter>()
                s.append(unmaskedWithChanges)
                s.filters = filters
            }
            editText.setTextWatcher(this)
        } catch (e: StringIndexOutOfBoundsException) {
            editText.setTextWatcher(this)
        }
        textField.clearError()
    }

    companion object {
        /**
         * Groups the integer digits of [unmasked] in threes with [separator], from the right; the
         * decimal part (from "," when the separator is ".", else from ".") stays as typed. For
         * example "1234567,5" with "." gives "1.234.567,5".
         */
        @JvmStatic
        fun groupThousands(unmasked: String, separator: String): String {
            val decimalMark = if (separator == ".") "," else "."
            val index = unmasked.indexOf(decimalMark)
            val integerPart = if (index >= 0) unmasked.substring(0, index) else unmasked
            val decimalPart = if (index >= 0) unmasked.substring(index) else ""
            val grouped = StringBuilder()
            // A separator goes before each position whose count of remaining digits is a multiple
            // of three; an empty integer part yields only the decimal part.
            integerPart.forEachIndexed { position, digit ->
                if (position > 0 && (integerPart.length - position) % 3 == 0) {
                    grouped.append(separator)
                }
                grouped.append(digit)
            }
            return grouped.toString() + decimalPart
        }
    }
}
