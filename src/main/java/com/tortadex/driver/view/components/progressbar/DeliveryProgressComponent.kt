/*
 * Vertical layout holding a delivery title and a container for progress lines, plus public fields
 * describing progress state; createProgressBar builds one ProgressBarView sized to share its
 * parent's space with other bars.
 */
package com.tortadex.driver.view.components.progressbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tortadex.driver.R

class DeliveryProgressComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    /**
     * Resolved on first access, which comes after init has inflated the layout that contains this
     * view.
     */
    val progressTitle: TextView by lazy {
        findViewById<TextView>(R.id.melidriver_component_delivery_title)
    }

    val linesContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.melidriver_component_delivery_progress_container)
    }

    init {
        View.inflate(context, R.layout.melidriver_component_delivery_progress, this)
        orientation = VERTICAL
    }

    @JvmField var progress = 0
    @JvmField var packageCount = 0
    @JvmField var progressBar: ProgressBarView? = null
    @JvmField var maxPackages = 10
    @JvmField var statusLabel: String? = null
    @JvmField var animate = true

    fun createProgressBar(complete: Boolean, rightMargin: Int): ProgressBarView {
        // Weight 1 lets bars added to the same LinearLayout split its space evenly, and
        // rightMargin spaces each bar from the next.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            1f
        )
        layoutParams.rightMargin = rightMargin
        val progressBarView = ProgressBarView(context)
        progressBarView.layoutParams = layoutParams
        // A complete bar is filled to 100; otherwise it keeps ProgressBarView's own starting
        // progress, and the bar is returned without being attached to any parent.
        if (complete) {
            progressBarView.setProgress(100f)
        }
        return progressBarView
    }
}
