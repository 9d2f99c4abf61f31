/*
 * Provides a text area form component built on AndesTextarea. onBind copies the text, label,
 * helper, placeholder, counter and optional state into the input, then parses the validations and
 * stores the output key. getOutput pairs that key with the current text. isValid runs the parsed
 * validations through the validators manager and shows either the error or a cleared helper.
 * setValidatorsManager must be called before onBind; otherwise validations stays null and isValid
 * always returns true.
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
import com.tortadex.delta_components.model.component.TextAreaComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.AndesTextarea
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState

/**
 * Input view to do an [AndesTextarea]
 */
@ComponentConfiguration(
    dataType = TextAreaComponentData::class,
    uiType = "text_area_component"
)
public class TextAreaLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    ComponentRenderer<ComponentDataProtocol>,
    OutputProvider,
    Validatable {

    private var outputKey: String? = null

    override fun getType() = TextAreaComponentData::class.java

    private val input: AndesTextarea by lazyFindViewById(R.id.flux_components_text_area)

    private var validatorsManager: ValidationManager? = null

    private var validations: List<ComponentValidation>? = null

    /**
     * The key is null until onBind runs. The text is read live from the input at call time.
     */
    override fun getOutput(): Pair<String?, String?> = outputKey to input.text

    override fun setValidatorsManager(validatorsManager: ValidationManager?) {
        this.validatorsManager = validatorsManager
    }

    fun getValidatorsManager() = validatorsManager

    /**
     * Example: if the manager returns "Required", the helper shows it, the state becomes ERROR and
     * the result is false. A null or empty message falls through to success.
     */
    override fun isValid(): Boolean {
            this.validations?.let {
                val error = validatorsManager?.getErrorMessage(input, it)
                if (!error.isNullOrEmpty()) {
                    input.helper = error
                    this.input.state = AndesTextfieldState.ERROR
                    return false
                }
            }
            // On success the helper is reset to empty, which also replaces any helper text set by
            // onBind.
            this.input.helper = ""
            this.input.state = AndesTextfieldState.IDLE
            return true
        }

    /**
     * Inflation makes the lazily found input available. input must not be read before this block
     * has run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.components_component_text_area, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(id: String, data: ComponentDataProtocol, triggerListener: ActionTrigger) {
        data as TextAreaComponentData

        input.text = data.text
        input.label = data.label
        input.helper = data.helper
        input.placeholder = data.placeholder
        input.counter = data.counter
        // A null state leaves the input's current state unchanged.
        data.state?.let { state ->
            when (state) {
                TextAreaComponentData.State.DISABLED -> this.input.state =
                    AndesTextfieldState.DISABLED
                TextAreaComponentData.State.IDLE -> this.input.state = AndesTextfieldState.IDLE
                TextAreaComponentData.State.ERROR -> this.input.state = AndesTextfieldState.ERROR
                TextAreaComponentData.State.READONLY -> this.input.state =
                    AndesTextfieldState.READONLY
            }
        }
        // The result is null when no manager has been set yet, which turns validation off.
        validations = validatorsManager?.parseValidations(data.validations)
        outputKey = data.output
    }
}
