/*
 * Builds the code field in code as a vertical stack: an input, a hidden progress bar and a hidden
 * helper line. Assigning state or helper restyles all three through applyState. Callers set the
 * text, the length limit and the loading indicator directly, but colours, border, trailing icon
 * and helper text come only from the current state's config.
 */
package com.quanerex.android.authchallenges.components.andes.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.quanerex.android.authchallenges.components.andes.AndesCodeValidationState

/**
 * The field where the user types a validation code: the code input, a loading indicator and a
 * helper line, all coloured by the current [state].
 */
class AndesCodeValidation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val textComponent: AppCompatEditText = AppCompatEditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        letterSpacing = 0.5f
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    }

    private val loadingComponent = ProgressBar(context).apply { visibility = View.GONE }

    private val helperComponent = AppCompatTextView(context).apply { visibility = View.GONE }

    var helper: String? = null
        set(value) {
            field = value
            applyState()
        }

    /**
     * Both setters store the value before applyState reads it; the initial values bypass the
     * setters, which is why init calls applyState itself.
     */
    var state: AndesCodeValidationState = AndesCodeValidationState.IDLE
        set(value) {
            field = value
            applyState()
        }

    var text: String?
        get() = textComponent.text?.toString()
        set(value) {
            textComponent.setText(value)
            // Puts the cursor after the last character, e.g. at 4 after setting "1234"; a null
            // text gives length 0 and the cursor at the start.
            textComponent.setSelection(textComponent.text?.length ?: 0)
        }

    init {
        orientation = VERTICAL
        addView(textComponent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(loadingComponent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        addView(helperComponent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        applyState()
    }

    /**
     * The code has exactly this many digits; longer input is cut.
     */
    fun setMaxCharacters(maxCharacters: Int) {
        // Replaces any earlier filters with this single length filter: with 6, pasting "1234567"
        // keeps "123456".
        textComponent.filters = arrayOf(InputFilter.LengthFilter(maxCharacters))
    }

    fun showLoading() {
        loadingComponent.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingComponent.visibility = View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // LinearLayout does not pass enabled down to its children, so the input is switched here
        // to block typing.
        textComponent.isEnabled = enabled
    }

    private fun applyState() {
        val config = state.`getState$authchallenges_mercadolibreRelease`()
        val textColor = config.textColor.colorInt(context)
        textComponent.setTextColor(textColor)
        textComponent.background = GradientDrawable().apply {
            setColor(android.graphics.Color.TRANSPARENT)
            // The border is 1dp converted to pixels and truncated: at density 2.625 it comes out
            // as 2.625 and is drawn 2 pixels wide.
            setStroke(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt(),
                config.borderColor.colorInt(context)
            )
        }
        textComponent.setCompoundDrawablesWithIntrinsicBounds(null, null, config.icon(context), null)
        val helperText = config.helperText(helper)
        helperComponent.text = helperText
        // An idle helper takes the config's icon colour; every other state colours it like the
        // code text.
        helperComponent.setTextColor(if (state == AndesCodeValidationState.IDLE) config.iconColor.colorInt(context) else textColor)
        // Hidden when the config returns null or empty text, so no blank helper line stays in the
        // layout.
        helperComponent.visibility = if (helperText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
