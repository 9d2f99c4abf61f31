/*
 * Wraps an AndesTextfield so a step component can be filled from its DTO, return the typed text
 * and check that text against constraints. bind stores the DTO's data, which trimText, validate
 * and acceptsValue read later; until bind runs, data is null and both checks return false.
 * validate checks every constraint except MatchConstraint, while acceptsValue checks only
 * MatchConstraint entries against a value from the caller. Both trim the text first. On the first
 * failing constraint, each posts a TrackingEvent on the default EventBus, shows the message as
 * helper text, switches the field to the error state and returns true.
 */
package com.tortadex.driver.view.components.textfield

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.driver.R
import com.tortadex.driver.model.components.constraints.MatchConstraint
import com.tortadex.driver.model.components.textfield.TextFieldComponentDTO
import com.tortadex.driver.model.components.textfield.TextFieldComponentDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.model.tracks.TrackingEvent
import com.tortadex.driver.view.components.ComponentBinder
import com.tortadex.driver.view.components.ComponentOutputSource
import com.tortadex.driver.view.components.ValidatableComponentOutput
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import de.greenrobot.event.EventBus

/**
 *
 * TextFields works almost as EditText by capturing user inputs.
 *
 * @see AndesTextfield
 */
internal class TextFieldComponentLayout @JvmOverloads constructor(
    context: Context
)
    : FrameLayout(context),
        ComponentBinder,
        ComponentOutputSource,
        ValidatableComponentOutput {

    internal var data: TextFieldComponentDataDTO? = null
    private val textfield by lazyFindViewById<AndesTextfield>(R.id.melidriver_components_text_field)

    init {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_textfield, this)
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // Passwords are kept exactly as typed; other input loses leading and trailing chars up to ' '.
    fun trimText() {
        // A null data or keyboardType also counts as not password, so the text is trimmed; for
        // example "  abc\t" becomes "abc".
        if (data?.keyboardType != "password") {
            textfield.text = textfield.text?.trim { it <= ' ' }
        }
    }

    override fun bind(dto: ComponentDTO<*>) {
        // The cast throws ClassCastException for any other ComponentDTO type.
        data = (dto as TextFieldComponentDTO).data
        textfield.placeholder = data?.title

        if (data?.helperIcon != null) {
            textfield.setRightIconAction(
                    "@drawable/melidriver_ui_helper_icon",
                    View.OnClickListener { },
                    R.color.andes_gray_450,
                    false
            )
        }

        if (data?.isFocus == true) {
            textfield.requestFocus()
        }

        // Runs only for a non-null, non-blank message; a blank one leaves the field's state
        // unchanged.
        data?.validationError?.run {
            if (isNotBlank()) {
                textfield.helper = data?.validationError
                textfield.setState(AndesTextfieldState.ERROR)
            }
        }
    }

    override fun getOutput(): String? {
        return textfield.text
    }


    override fun validate(): Boolean {
        // Trimming first means the constraints, and any later getOutput call, see the trimmed
        // text.
        trimText()
        val constraints = data?.rawConstraints

        // With no data or no constraints nothing can fail, so no error is shown and false is
        // returned.
        if (constraints.isNullOrEmpty()) {
            return false
        }

        for (constraint in constraints) {
            if (constraint is MatchConstraint) {
                // A MatchConstraint needs a second value and is checked only in acceptsValue.
                continue
            }
            val errorMessage = constraint.validate(textfield.text)
            // TextUtils.isEmpty treats both null and "" as a pass; the loop stops at the first
            // failure, so only that message is shown.
            if (!TextUtils.isEmpty(errorMessage)) {
                EventBus.getDefault().post(TrackingEvent(constraint.tracks))
                textfield.helper = errorMessage
                textfield.setState(AndesTextfieldState.ERROR)

                return true
            }
        }

        return false
    }

    override fun getMatchConstraintValue(): String {
        return ""
    }

    override fun acceptsValue(matchValue: String): Boolean {
        trimText()
        val constraints = data?.rawConstraints

        if (constraints.isNullOrEmpty()) {
            return false
        }

        for (constraint in constraints) {
            if (constraint is MatchConstraint) {

                constraint.run {
                    // The !! throws NullPointerException if the field's text is null.
                    val errorMessage = validateAgainst(textfield.text!!, matchValue)
                    if (!TextUtils.isEmpty(errorMessage)) {
                        EventBus.getDefault().post(TrackingEvent(constraint.tracks))
                        textfield.helper = errorMessage
                        textfield.setState(AndesTextfieldState.ERROR)

                        return true
                    }
                }

            }
        }

        return false
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
