package com.quanerex.android.remedy.unified_onboarding.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import com.tortadex.driver.R
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation

/**
 * A widget for displaying additional information to users.
 * @extend ConstraintLayout for defining the display.
 */
class ExplanationWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.remedy_widget_ou_explanation, this)
    }

    /**
     * Null or empty hides the view with GONE so it takes no layout space; any other value makes it
     * visible and sets the text.
     */
    fun setTextOrHide(resId: Int, value: String?) {
        val textView = findViewById<TextView>(resId)
        if (value.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = value
        }
    }

    /**
     * Fill the widget with an explanation data transfer object.
     */
    fun setData(explanation: Explanation?) {
        // A null explanation leaves the widget's visibility and contents as they were.
        explanation?.let {
            this.visibility = View.VISIBLE
            val explanationImageId = it.image
            val imageView = findViewById<ImageView>(R.id.remedy_ou_explanation_banner)
            // With no image id the banner collapses; otherwise it is made visible before ScreenHelpers.loadIcon
            // loads into it.
            if (explanationImageId.isNullOrEmpty()) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                ScreenHelpers.loadIcon(context, explanationImageId, imageView)
            }
            setTextOrHide(R.id.remedy_ou_explanation_title, it.title)
            setTextOrHide(R.id.remedy_ou_explanation_description, it.description)
        }
    }
}
