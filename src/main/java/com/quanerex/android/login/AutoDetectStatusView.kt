package com.quanerex.android.login

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Status line of the SMS code auto-detection: a small spinner that turns while the code is awaited
 * and the text telling how the detection goes.
 */
class AutoDetectStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleSmall)
    private val label = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(progress)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (8 * resources.displayMetrics.density).toInt()
        })
    }

    fun setText(text: CharSequence?) {
        label.text = text
    }

    /** Hides the spinner once detection has ended; the text stays. */
    fun stopProgress() {
        progress.visibility = View.GONE
    }
}
