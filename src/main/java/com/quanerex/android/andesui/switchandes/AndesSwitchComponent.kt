package com.quanerex.android.andesui.switchandes

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus
import com.quanerex.android.andesui.switchandes.type.AndesSwitchType
import com.tortadex.driver.R

/**
 * The toggle of a switch: a rounded track ([createBackground]) with a round [thumb] that rests at
 * the start when unchecked and at the andes_switch_translation_x offset when checked. The
 * [presenter], when set, ties it to the switch view that reports its status.
 */
class AndesSwitchComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The colour of a checked, enabled track. */
    var colorCode: Int = ContextCompat.getColor(context, R.color.andes_blue_ml_500)

    var type: AndesSwitchType = AndesSwitchType.ENABLED
        set(value) {
            field = value
            background = createBackground(colorCode, status, value, context)
        }

    var status: AndesSwitchStatus = AndesSwitchStatus.UNCHECKED

    var presenter: AndesSwitchPresenter? = null

    val thumb: View = View(context)

    init {
        val density = resources.displayMetrics.density
        val thumbSize = (20 * density).toInt()
        val padding = (2 * density).toInt()
        setPadding(padding, padding, padding, padding)
        thumb.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.andes_white))
        }
        addView(thumb, LayoutParams(thumbSize, thumbSize, Gravity.START or Gravity.CENTER_VERTICAL))
        minimumWidth = thumbSize + resources.getDimension(R.dimen.andes_switch_translation_x).toInt() + 2 * padding
        background = createBackground(colorCode, status, type, context)
    }

    /**
     * The track for a status and type: [colorCode] when checked and enabled, a light grey when
     * checked and disabled, and a darker grey (lighter when disabled) when unchecked.
     */
    fun createBackground(colorCode: Int, status: AndesSwitchStatus, type: AndesSwitchType, context: Context): Drawable {
        val color = when {
            status == AndesSwitchStatus.CHECKED && type == AndesSwitchType.ENABLED -> colorCode
            status == AndesSwitchStatus.CHECKED -> ContextCompat.getColor(context, R.color.andes_gray_250_solid)
            type == AndesSwitchType.ENABLED -> ContextCompat.getColor(context, R.color.andes_gray_450)
            else -> ContextCompat.getColor(context, R.color.andes_gray_100_solid)
        }
        return GradientDrawable().apply {
            cornerRadius = 12 * context.resources.displayMetrics.density
            setColor(color)
        }
    }
}
