/*
 * Builds a checkbox row from a non-clickable box and a text view, with the row itself taking taps.
 * The status, type and align properties push their values into the child views when set. Status
 * checks or dims the box, type picks the tint, text colour and enabled state, and align reorders
 * the two children. The tap listener set in init changes the status through its setter and then
 * calls the callback stored by setupCallback.
 */
package com.quanerex.android.andesui.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.quanerex.android.andesui.checkbox.align.AndesCheckboxAlign
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxType
import com.tortadex.driver.R

/**
 * A checkbox with its text. Tapping an IDLE or ERROR checkbox toggles it between SELECTED and
 * UNSELECTED (UNDEFINED becomes SELECTED) and then calls the callback; a DISABLED one ignores taps.
 */
class AndesCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val checkboxComponent: AppCompatCheckBox = AppCompatCheckBox(context)
    val textComponent: AppCompatTextView = AppCompatTextView(context)
    /**
     * Kept apart from the row's own click listener, which the toggle occupies; a View holds one
     * click listener, so an outside setOnClickListener call would replace the toggle.
     */
    private var callback: View.OnClickListener? = null

    var text: String?
        get() = textComponent.text?.toString()
        @JvmName("setTextValue") set(value) {
            textComponent.text = value
        }

    var status: AndesCheckboxStatus = AndesCheckboxStatus.UNSELECTED
        @JvmName("setStatusValue") set(value) {
            field = value
            // Only SELECTED checks the box; UNDEFINED and UNSELECTED both leave it unchecked.
            checkboxComponent.isChecked = value == AndesCheckboxStatus.SELECTED
            // The partly-checked state shows as a dimmed check.
            checkboxComponent.alpha = if (value == AndesCheckboxStatus.UNDEFINED) 0.5f else 1f
        }

    var type: AndesCheckboxType = AndesCheckboxType.IDLE
        @JvmName("setTypeValue") set(value) {
            field = value
            applyType()
        }

    var align: AndesCheckboxAlign = AndesCheckboxAlign.LEFT
        @JvmName("setAlignValue") set(value) {
            field = value
            // The children are removed and re-added in the new order, and the text takes the
            // remaining width through weight 1.
            removeAllViews()
            if (value == AndesCheckboxAlign.LEFT) {
                addView(checkboxComponent)
                addView(textComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            } else {
                addView(textComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(checkboxComponent)
            }
        }

    /**
     * UNDEFINED counts as not checked.
     */
    val isChecked: Boolean
        get() = status == AndesCheckboxStatus.SELECTED

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The box ignores touches and focus, so every tap lands on the row's listener below.
        checkboxComponent.isClickable = false
        checkboxComponent.isFocusable = false
        // Assigning here, unlike the property initializer, runs the setter, which adds both
        // children.
        align = AndesCheckboxAlign.LEFT
        if (attrs != null) {
            // Reads only android:text: index 0 is the single attribute requested, and a missing
            // attribute leaves the text null.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            text = a.getString(0)
            a.recycle()
        }
        // Runs the status setter so the box matches UNSELECTED; type is never assigned here, so
        // applyType is called directly.
        status = AndesCheckboxStatus.UNSELECTED
        applyType()
        super.setOnClickListener {
            if (type != AndesCheckboxType.DISABLED) {
                // The callback runs after the status setter, so it sees the new status.
                status = if (status == AndesCheckboxStatus.SELECTED) AndesCheckboxStatus.UNSELECTED else AndesCheckboxStatus.SELECTED
                callback?.onClick(this)
            }
        }
    }

    /** Called after each tap that changed the status. */
    fun setupCallback(listener: View.OnClickListener?) {
        callback = listener
    }

    private fun applyType() {
        // IDLE tints the box with the accent colour, ERROR red and DISABLED grey; the text turns
        // grey only for DISABLED.
        val colorRes = when (type) {
            AndesCheckboxType.IDLE -> R.color.andes_accent_color_500
            AndesCheckboxType.ERROR -> R.color.andes_red_500
            AndesCheckboxType.DISABLED -> R.color.andes_gray_250
        }
        CompoundButtonCompat.setButtonTintList(checkboxComponent, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
        textComponent.setTextColor(
            ContextCompat.getColor(context, if (type == AndesCheckboxType.DISABLED) R.color.andes_text_color_disabled else R.color.andes_text_color_primary)
        )
        // The tap listener checks the type as well, so a DISABLED checkbox does not toggle even if
        // isEnabled is changed elsewhere.
        isEnabled = type != AndesCheckboxType.DISABLED
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun setStatus(status: AndesCheckboxStatus) {
        this.status = status
    }

    fun setType(type: AndesCheckboxType) {
        this.type = type
    }

    fun setAlign(align: AndesCheckboxAlign) {
        this.align = align
    }
}
