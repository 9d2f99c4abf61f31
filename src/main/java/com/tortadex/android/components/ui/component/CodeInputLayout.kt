/*
 * Renders a code entry field from CodeInputComponentData using an AndesTextfieldCode, with
 * validation and output support. onBind copies text, label, helper, state and code style onto the
 * field, then stores the parsed validations and the output key. The validation manager must be set
 * through setValidatorsManager before onBind, because onBind parses the validations with it;
 * without one at bind time, validations stay null and isValid returns true. isValid writes its
 * result back into the field's helper and state, and getOutput returns the output key with the
 * field's current text.
 */
package com.tortadex.android.components.ui.component

import com.tortadex.delta_components.model.component.validations.ComponentValidation
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.delta_components.model.component.CodeInputComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.AndesTextfieldCode
import com.quanerex.android.andesui.textfield.state.AndesTextfieldCodeState
import com.quanerex.android.andesui.textfield.style.AndesTextfieldCodeStyle

@ComponentConfiguration(
    dataType = CodeInputComponentData::class,
    uiType = "code_input_component"
)
class CodeInputLayout : FrameLayout, ComponentRenderer<ComponentDataProtocol>, OutputProvider, Validatable {

    private val input by lazyFindViewById<AndesTextfieldCode>(R.id.flux_components_code_input)
    private var outputId: String? = null
    /**
     * Set from outside; onBind uses it to parse rules and isValid uses it to check them.
     */
    private var validatorsManager: ValidationManager? = null

    override fun setValidatorsManager(validatorsManager: ValidationManager?) {
        this.validatorsManager = validatorsManager
    }
    /**
     * Null means there are no rules to check.
     */
    private var validations: ArrayList<ComponentValidation>? = null

    override fun isValid(): Boolean {
        validations?.let {
            // The manager checks the field against the parsed rules; a null or empty message
            // counts as passing.
            val errorMessage = validatorsManager?.getErrorMessage(input, it)
            if (errorMessage != null && errorMessage.isNotEmpty()) {
                // On failure, the message replaces the helper text set by onBind and the state
                // becomes ERROR.
                input.helper = errorMessage
                input.state = AndesTextfieldCodeState.ERROR
                return false
            }
        }
        // A pass clears the helper and sets IDLE, replacing whatever onBind put there, including a
        // DISABLED state.
        input.helper = ""
        input.state = AndesTextfieldCodeState.IDLE
        return true
    }

    override fun getType(): Class<CodeInputComponentData> = CodeInputComponentData::class.java

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.components_component_code_input, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Throws ClassCastException for any other data type.
        data as CodeInputComponentData
        input.run {
            text = data.text
            label = data.label
            helper = data.helper
            when (data.state) {
                CodeInputComponentData.State.DISABLED -> state = AndesTextfieldCodeState.DISABLED
                CodeInputComponentData.State.IDLE -> state = AndesTextfieldCodeState.IDLE
                CodeInputComponentData.State.ERROR -> state = AndesTextfieldCodeState.ERROR
                // Without a state the field keeps its current one.
                null -> Unit
            }

            when (data.codeStyle) {
                CodeInputComponentData.Style.THREESOME -> style = AndesTextfieldCodeStyle.THREESOME
                CodeInputComponentData.Style.FOURSOME -> style = AndesTextfieldCodeStyle.FOURSOME
                CodeInputComponentData.Style.THREE_BY_THREE -> style =
                    AndesTextfieldCodeStyle.THREE_BY_THREE
                // Without a code style, the field keeps its current one.
                null -> Unit
            }
        }

        // This is null when no manager has been set yet, which leaves isValid with nothing to
        // check.
        this.validations = validatorsManager?.parseValidations(data.validations) as ArrayList<ComponentValidation>?
        this.outputId = data.output
    }

    override fun getOutput(): Pair<String?, String?> {
        // Returns the live text, so edits made after bind are included; for example, typing 1234
        // yields (outputId, "1234").
        return Pair(outputId, input.text)
    }
}
