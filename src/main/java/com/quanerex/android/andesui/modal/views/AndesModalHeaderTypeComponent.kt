package com.quanerex.android.andesui.modal.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

/** A modal's header: its title and a close button; the title can be centred. */
class AndesModalHeaderTypeComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleComponent = AppCompatTextView(context)
    val closeButton = AppCompatImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        titleComponent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        titleComponent.setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_primary))
        addView(titleComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        closeButton.setImageResource(R.drawable.andes_ui_close_20)
        closeButton.contentDescription = context.getString(R.string.andes_feedbackscreen_close)
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(closeButton, LayoutParams(size, size))
    }

    fun setTextCentered(centered: Boolean) {
        titleComponent.gravity = if (centered) Gravity.CENTER_HORIZONTAL else Gravity.START
    }
}
