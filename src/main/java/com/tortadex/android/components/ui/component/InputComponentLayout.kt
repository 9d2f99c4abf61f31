/*
 * Renders an input component as a text field inside a FrameLayout. The constructor inflates the
 * layout, and onBind copies the mask, label, placeholder, helper, initial text, input type, style
 * and side components from InputComponentData onto the field. onBind also wires the click and
 * character-count listeners that report back through the ActionTrigger. Validation rules are
 * parsed in onBind by the ValidationManager given through setValidatorsManager, so that setter has
 * to run before onBind, or validations stay null and isValid passes. getOutput pairs the output
 * key from the data with the field's current text.
 */
package com.tortadex.android.components.ui.component

import com.tortadex.delta_components.model.component.validations.ComponentValidation
import android.content.Context
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.delta_components.model.component.InputComponentData
import com.tortadex.delta_components.model.component.InputComponentState
import com.tortadex.delta_components.model.component.InputComponentType
import com.tortadex.delta_components.model.component.LateralComponent
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState

@ComponentConfiguration(dataType = InputComponentData::class, uiType = "input_component")
class InputComponentLayout : FrameLayout, ComponentRenderer<InputComponentData>,
    OutputProvider, Validatable {
    /**
     * Resolved lazily on first access, so the lookup happens after the constructor has inflated
     * the layout that holds the field.
     */
    private val inputField: Lazy<View?> = lazyFindViewById(
        R.id.flux_components_text_field
    )
    /**
     * Casts on every read; a missing view (null) or a view of another type makes the cast throw.
     */
    private val input: AndesTextfield
        get() = inputField.value as AndesTextfield

    /**
     * Rules checked by isValid; null means no rules, in which case isValid clears the helper and
     * returns true.
     */
    private var validations: ArrayList<ComponentValidation>? = null
    var triggerListener: ActionTrigger? = null
    private var validatorsManager: ValidationManager? = null

    override fun setValidatorsManager(validatorsManager: ValidationManager?) {
        this.validatorsManager = validatorsManager
    }
    /**
     * Key returned as the first element of getOutput; it is taken from data.output in onBind and
     * may be null.
     */
    private var output: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Adds the inflated views as children of this layout, which the lazy field lookup depends
        // on.
        inflater.inflate(R.layout.components_component_input, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun getText(): String? {
        return input.text
    }

    override fun onBind(
        id: String,
        data: InputComponentData,
        triggerListener: ActionTrigger
    ) {
        this.triggerListener = triggerListener
        data.mask?.let {
            input.setTextFieldMask(it, null, null)
        }
        input.label = data.label
        input.placeholder = data.placeHolder
        input.helper = data.helperText
        output = data.output
        // Stays null when no ValidationManager has been set before binding, which leaves the
        // component without validation.
        validations = validatorsManager?.parseValidations(data.validations) as ArrayList<ComponentValidation>?

        if (input.text.isNullOrBlank()) {
            input.text = data.currentValue
        }

        if (data.focused) {
            input.internalEditText.requestFocus()
        }

        // NUMERIC_MASK uses the phone class, so symbols such as dashes are allowed along with
        // digits; a null or unlisted type falls back to plain text that capitalizes sentences.
        fun setTextFieldInputType(type: InputComponentType?) {
            input.setInputType(
                when (type) {
                    InputComponentType.NUMERIC -> InputType.TYPE_CLASS_NUMBER
                    InputComponentType.NUMERIC_MASK -> InputType.TYPE_CLASS_PHONE
                    InputComponentType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
            )
        }

        setTextFieldInputType(data.inputType)
        // Color, size and font go to the inner EditText found by id; the color is parsed only when
        // it is non-blank, and Color.parseColor throws IllegalArgumentException for a string it
        // cannot read.
        data.style?.let { style ->
            val editText = input.findViewById<EditText>(R.id.andes_textfield_edittext)
            editText?.let {
                if (!style.color.isNullOrBlank())
                    editText.setTextColor(Color.parseColor(style.color))
                setTextSizeStyle(editText, style.size)
                setFontFamily(editText, style.fontFamily)
            }
            // ENABLED maps to IDLE and the other three map to the same-named field states; any
            // other value keeps the current state.
            style.state?.let { componentState ->
                when (componentState) {
                    InputComponentState.ENABLED ->
                        input.setState(AndesTextfieldState.IDLE)
                    InputComponentState.DISABLED ->
                        input.setState(AndesTextfieldState.DISABLED)
                    InputComponentState.ERROR ->
                        input.setState(AndesTextfieldState.ERROR)
                    InputComponentState.READ_ONLY ->
                        input.setState(AndesTextfieldState.READONLY)
                    else -> {}
                }
            }
        }
        data.rightComponent?.let {
            when (it) {
                is LateralComponent.ImageComponent -> {
                    // Holds a color resource id, not a color int; it stays null when the image has
                    // no color or an unlisted one, and null is then passed to setRightIconAction.
                    var iconColor: Int? = null
                    it.color?.let { componentColor ->
                        iconColor = when (componentColor) {
                            LateralComponent.ImageComponent.IconColor.DARK_GREY -> R.color.components_dark_grey
                            LateralComponent.ImageComponent.IconColor.LIGHT_GREY -> R.color.components_light_grey
                            LateralComponent.ImageComponent.IconColor.INFO -> R.color.components_info
                            LateralComponent.ImageComponent.IconColor.ERROR -> R.color.components_error
                            LateralComponent.ImageComponent.IconColor.SUCCESS -> R.color.components_success
                            LateralComponent.ImageComponent.IconColor.WARNING -> R.color.components_warning
                            else -> null
                        }
                    }
                    // The listener is given the image component, this view and the component id,
                    // so it can report which component was clicked.
                    input.setRightIconAction(it.icon, LateralClickListener(it, this, id), iconColor)
                }
                is LateralComponent.TextComponent -> input.setSuffix(it.text)
                is LateralComponent.ActionComponent -> input.setAction(it.text,
                    LateralClickListener(
                        this,
                        id,
                        it
                    )
                )
                else -> {}
            }
        }
        // The left side accepts only images and text; action components and other types are
        // ignored here.
        data.leftComponent?.let {
            when (it) {
                is LateralComponent.ImageComponent -> input.setLeftIcon(it.icon)
                is LateralComponent.TextComponent -> input.setPrefix(it.text)
                else -> {}
            }
        }
        // The watcher is installed only when numberTriggerCharacters is set; it receives the whole
        // data object, this view and the id.
        data.numberTriggerCharacters?.let {
            input.setTextWatcher(
                CharacterCountWatcher(
                    data,
                    this,
                    id
                )
            )
        }
    }

    /**
     * Asks the manager for an error message against the field; a non-empty message is shown as
     * helper text with the ERROR state and returns false. Otherwise the helper is cleared and the
     * state reset to IDLE, which also replaces any helper text or style state set in onBind.
     */
    override fun isValid(): Boolean {
        validations?.let {
            val error = validatorsManager?.getErrorMessage(input, it)
            if (error?.isNotEmpty() == true) {
                input.helper = error
                input.setState(AndesTextfieldState.ERROR)
                return false
            }
        }
        input.helper = ""
        input.setState(AndesTextfieldState.IDLE)
        return true
    }

    override fun getType(): Class<InputComponentData> {
        return InputComponentData::class.java
    }

    /**
     * The first element is the output key and the second is the current text; for example, output
     * "amount" with "120" typed returns ("amount", "120").
     */
    override fun getOutput(): Pair<String?, String?> {
        return Pair(output, input.text)
    }
}
