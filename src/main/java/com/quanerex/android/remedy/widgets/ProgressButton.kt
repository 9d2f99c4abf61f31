/*
 * Wraps an AndesButton with a label and a progress bar that fills over a time derived from a
 * timeout, showing loading text meanwhile. startProgress builds and starts the animator and
 * disables the view. stopProgress cancels it and restores originalText. animateToEnd runs the bar
 * to its maximum under a listener holding a callback. animating is the shared guard: it keeps
 * startProgress from restarting a running animation and makes setEnabled leave the inner button
 * alone during progress.
 */
package com.quanerex.android.remedy.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.transition.KindAnimatorListener

import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.remedy.utils.FontUtils
import com.quanerex.android.ui.font.Font

class ProgressButton : LinearLayout {

    /**
     * True from startProgress until stopProgress; animateToEnd leaves it unchanged.
     */
    private var animating: Boolean = false
    var loadingText: String = ""
    private val label: TextView
    val button: AndesButton
    private val progressBar: ProgressBar
    /**
     * First assigned in startProgress or animateToEnd; stopProgress cancels it only while
     * animating.
     */
    private lateinit var animator: ObjectAnimator

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.remedy_progress_button, this, true)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        button = findViewById(R.id.remedy_progress_button_button)
        label = findViewById(R.id.remedy_progress_button_text)
        progressBar = findViewById(R.id.remedy_progress_button_progress)
        label.typeface = FontUtils.loadTypeface(context, Font.SEMI_BOLD)
    }

    /**
     * The label is cleared and the button text restored even when no progress was running, and
     * originalText must be set by then. animating is cleared before isEnabled = true so setEnabled
     * re-enables the button and whitens the label.
     */
    fun stopProgress() {
        if (animating) {
            progressBar.visibility = View.GONE
            animator.cancel()
            animating = false
            isEnabled = true
        }
        label.text = ""
        button.text = originalText
    }

    /**
     * Animates from the current progress to max over 500 ms, replacing the animator field; when
     * the callback runs is left to KindAnimatorListener.
     */
    fun animateToEnd(callback: () -> Unit) {
        animator = ObjectAnimator.ofInt(
            progressBar, "progress",
            progressBar.progress, progressBar.max
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 500
        animator.addListener(KindAnimatorListener(this, callback))
        animator.start()
    }


    fun startProgress(timeOut: Long) {
        // Milliseconds: 300000 times timeOut, divided by 50, with 0 treated as 1. Example: timeOut
        // 0 gives 6000, timeOut 3 gives 18000. The same number is the bar's max and end value, so
        // one progress unit is one millisecond.
        val duration = 5 * 60 * 1000 * (if (timeOut == 0L) 1 else timeOut) / 50
        progressBar.visibility = View.VISIBLE
        if (!animating) {
            animator = ObjectAnimator.ofInt(
                progressBar, "progress",
                0, duration.toInt()
            )
            animator.interpolator = DecelerateInterpolator()
            animator.duration = duration.toInt().toLong()
        }
        progressBar.max = duration.toInt()

        // A call made while already animating does not create or start a new animator or change enabled
        // state. The label text below is still applied.
        if (!animating) {
            animator.start()
            animating = true
            // animating is already true here, so setEnabled takes its animating branch and only
            // makes the inner button unclickable.
            isEnabled = false
        }
        // An empty loadingText leaves the button's own text showing.
        if (!loadingText.isNullOrEmpty()) {
            label.text = loadingText
            button.text = ""
        }
    }

    /**
     * While animating, the inner button's enabled state and the label color stay as they are; the
     * button only loses clickability.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!animating) {
            button.isEnabled = enabled
            if (enabled) {
                label.setTextColor(ContextCompat.getColor(context, R.color.andes_white))
            } else {
                label.setTextColor(ContextCompat.getColor(context, R.color.andes_gray_250))
            }
        } else {
            button.isClickable = false
        }
        label.isEnabled = enabled
    }

    fun setHierarchy(hierarchy: AndesButtonHierarchy) {
        button.hierarchy = hierarchy
    }

    lateinit var originalText: String

    /**
     * Clicks are forwarded to the inner button, so taps elsewhere in this layout do not reach the
     * listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

}
