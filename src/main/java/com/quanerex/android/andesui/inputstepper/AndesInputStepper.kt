package com.quanerex.android.andesui.inputstepper

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.quanerex.android.andesui.inputstepper.size.InputStepperSizeConfig
import com.quanerex.android.andesui.inputstepper.status.InputStepperStatusConfig

/**
 * A number between [minValue] and [maxValue] with a minus and a plus button that change it by
 * [step]; the buttons turn off at the bounds.
 */
class AndesInputStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val minusButton = AppCompatButton(context)
    val valueComponent = AppCompatTextView(context)
    val plusButton = AppCompatButton(context)

    var minValue = 0
    var maxValue = Int.MAX_VALUE
    var step = 1
    var value = 0
        set(newValue) {
            field = newValue.coerceIn(minValue, maxValue)
            valueComponent.text = field.toString()
            updateButtons()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minusButton.text = "-"
        plusButton.text = "+"
        valueComponent.gravity = Gravity.CENTER
        addView(minusButton)
        addView(valueComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plusButton)
        minusButton.setOnClickListener { value -= step }
        plusButton.setOnClickListener { value += step }
        value = minValue
    }

    private fun updateButtons() {
        minusButton.isEnabled = isEnabled && value > minValue
        plusButton.isEnabled = isEnabled && value < maxValue
    }

    companion object {
        /** Sizes the stepper: its height and the text size of its value. */
        @JvmStatic
        fun applySize(config: InputStepperSizeConfig, stepper: AndesInputStepper) {
            val params = stepper.layoutParams
            if (params != null) {
                params.height = config.height.toInt()
                stepper.layoutParams = params
            } else {
                stepper.minimumHeight = config.height.toInt()
            }
            stepper.valueComponent.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize)
        }

        /** Turns the stepper on or off and colours its value for the status. */
        @JvmStatic
        fun applyStatus(config: InputStepperStatusConfig, stepper: AndesInputStepper) {
            stepper.isEnabled = config.isEnabled
            stepper.valueComponent.setTextColor(config.textColor)
            stepper.updateButtons()
        }
    }
}
