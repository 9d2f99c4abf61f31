/*
 * Builds a radio button row from a non-clickable AppCompatRadioButton and a text view that takes
 * the remaining width, so taps land on the whole row. type sets the tint and enabled state, and
 * status sets the check mark. The shared handleClick routes each tap: unless the type is DISABLED,
 * it sets status to SELECTED and then runs the callback. A tap never sets UNSELECTED.
 */
package com.quanerex.android.andesui.radiobutton

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.quanerex.android.andesui.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.andesui.radiobutton.type.AndesRadioButtonType
import com.tortadex.driver.R

/**
 * A radio button with its text. A tap on an IDLE or ERROR button selects it; a DISABLED one
 * ignores taps.
 */
class AndesRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val radioButtonComponent = AppCompatRadioButton(context)
    val textComponent = AppCompatTextView(context)

    /**
     * The text is kept only in the text view, and the getter reads it back from there.
     */
    var text: String?
        get() = textComponent.text?.toString()
        /**
         * Like the status and type setters, it is renamed for the JVM so it does not clash with
         * the explicit setter method below.
         */
        @JvmName("setTextValue") set(value) {
            textComponent.text = value
        }

    var status: AndesRadioButtonStatus = AndesRadioButtonStatus.UNSELECTED
        @JvmName("setStatusValue") set(value) {
            field = value
            // Only SELECTED checks the radio. The radio cannot be tapped itself, so this setter is
            // the only place its mark changes.
            radioButtonComponent.isChecked = value == AndesRadioButtonStatus.SELECTED
        }

    var type: AndesRadioButtonType = AndesRadioButtonType.IDLE
        @JvmName("setTypeValue") set(value) {
            field = value
            val color = when (value) {
                AndesRadioButtonType.IDLE -> R.color.andes_accent_color_500
                AndesRadioButtonType.ERROR -> R.color.andes_red_500
                AndesRadioButtonType.DISABLED -> R.color.andes_gray_250
            }
            CompoundButtonCompat.setButtonTintList(radioButtonComponent, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
            // Disabling the row stops its taps from reaching the click listener. handleClick also
            // checks the type, so a direct call on a DISABLED button does nothing.
            isEnabled = value != AndesRadioButtonType.DISABLED
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Taps go to the row's listener rather than toggling the radio directly, so status alone
        // decides the check mark.
        radioButtonComponent.isClickable = false
        radioButtonComponent.isFocusable = false
        addView(radioButtonComponent)
        addView(textComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (attrs != null) {
            // Only the standard android:text attribute is requested, so index 0 is that entry.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            text = a.getString(0)
            a.recycle()
        }
        // Runs the type setter so the IDLE tint and enabled state are applied. The field
        // initializer alone skips the setter.
        type = AndesRadioButtonType.IDLE
        // this is the radio button, because the lambda does not rebind it. it is the tapped view,
        // which is passed on to the callback.
        setOnClickListener { handleClick(this, it) }
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun setStatus(status: AndesRadioButtonStatus) {
        this.status = status
    }

    fun setType(type: AndesRadioButtonType) {
        this.type = type
    }

    /** Called after each tap that selected the button. */
    var callback: View.OnClickListener? = null

    fun setupCallback(listener: View.OnClickListener?) {
        callback = listener
    }

    companion object {
        /** A tap: selects the button unless it is disabled. */
        @JvmStatic
        fun handleClick(radioButton: AndesRadioButton, view: View?) {
            // For example, an ERROR button that is tapped becomes SELECTED and its callback runs.
            // A DISABLED one does neither. The callback runs again even when the button was
            // already SELECTED.
            if (radioButton.type != AndesRadioButtonType.DISABLED) {
                radioButton.status = AndesRadioButtonStatus.SELECTED
                radioButton.callback?.onClick(view)
            }
        }
    }
}
