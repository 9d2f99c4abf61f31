/*
 * Empties the given TextView's text when run; labelIndex does not change the result.
 */
package com.quanerex.android.remedies.activities

import android.widget.TextView

class ClearTextRunnable(val textView: TextView, val labelIndex: Int) : Runnable {

    override fun run() {
        when (labelIndex) {
            0 -> textView.text = ""
            else -> textView.text = ""
        }
    }
}
