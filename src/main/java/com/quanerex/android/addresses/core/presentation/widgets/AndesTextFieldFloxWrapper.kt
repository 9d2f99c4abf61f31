/*
 * Adapts an AndesTextfield to the shared text field wrapper and adds the bricks shown on either
 * side of the field. A left brick becomes a prefix or a local icon. A right brick becomes a
 * suffix, a tappable action or a checkbox, whose status is kept in checkboxStatus, toggled by the
 * checkbox action, saved by getState and reported as the right brick's value. update watches the
 * left brick's live data and sets helper links before handing over to the shared update.
 * applyState restores a saved checkbox and then the shared state on later passes of the message
 * queue.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState
import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ButtonData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CheckboxData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldData
import com.quanerex.android.addresses.core.framework.flox.mapper.bricks.data.LinksDataMapper
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesTextFieldSavedState
import com.quanerex.android.addresses.core.presentation.widgets.states.TextFieldState
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

class AndesTextFieldFloxWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractAndesTextFieldFloxWrapper<AndesTextfield, AddressesTextFieldSavedState, TextFieldData>(context, attrs, defStyleAttr) {

    /**
     * Null until a checkbox is set up; after that it tracks the user's taps.
     */
    internal var checkboxStatus: AndesCheckboxStatus? = null

    init {
        val andesTextfield = AndesTextfield(context)
        textField = andesTextfield
        addView(
            andesTextfield,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun getState(): AddressesTextFieldSavedState {
        return AddressesTextFieldSavedState(createState(), checkboxStatus)
    }

    /**
     * Text data becomes a prefix, and icon data only becomes a left icon when its type is LOCAL
     * and it has a name; any other data is ignored.
     */
    fun applyLeftComponent(brick: FloxBrick<*>) {
        val data = brick.data
        when (data) {
            is TextData -> data.text?.also {
                textField.setPrefix(it)
            }
            is IconBrickData -> if (data.type == IconBrickData.Type.LOCAL) {
                data.name?.also {
                    textField.setLeftIcon(it)
                }
            }
        }
    }

    private fun setupCheckbox(checkboxStatus: AndesCheckboxStatus) {
        // Nothing is stored or shown unless the right brick is a checkbox with text.
        val checkBoxText = (rightBrick?.data as? CheckboxData)?.text ?: return

        this.checkboxStatus = checkboxStatus
        textField.setCheckboxAction(
            checkBoxText,
            {
                // Flips between SELECTED and UNSELECTED on each tap; a null status becomes
                // SELECTED.
                this.checkboxStatus = if (this.checkboxStatus == AndesCheckboxStatus.SELECTED) {
                    AndesCheckboxStatus.UNSELECTED
                } else {
                    AndesCheckboxStatus.SELECTED
                }
            },
            checkboxStatus
        )
    }

    /**
     * For a checkbox this is true only when SELECTED; other right bricks give null.
     */
    override fun getRightBrickValue(): Any? = when (rightBrick?.data) {
        is CheckboxData -> checkboxStatus == AndesCheckboxStatus.SELECTED
        else -> null
    }

    override fun applyState(savedState: AddressesInputSavedState?) {
        // Only this field's own saved state is restored. Both run after the current call returns,
        // in posting order: the checkbox first, then the shared field state.
        val parcelable = savedState as? AddressesTextFieldSavedState ?: return
        post { restoreCheckbox(parcelable) }
        post { super.applyState(parcelable) }
    }

    internal fun restoreCheckbox(parcelable: AddressesTextFieldSavedState) {
        // A state saved without a checkbox status leaves the checkbox as it is.
        val status = parcelable.rightComponentCheckboxStatus
        if (status != null) {
            setupCheckbox(status)
        }
    }

    override fun update(flox: Flox, newData: TextFieldData, oldData: TextFieldModel) {
        newData.leftComponent?.run {
            // If no brick is found for this id, the left component is skipped; otherwise it is
            // reapplied on each live data change, with the activity as lifecycle owner, so
            // flox.activity must not be null here.
            val brick: FloxBrick<*> = flox.getBrick(this) ?: return@run
            brick.liveData?.observe(flox.activity!!) {
                applyLeftComponent(brick)
            }
        }
        newData.helperLinks?.let {
            textField.setHelperLinks(
                LinksDataMapper.toAndesTextfieldLinks(it, flox))
        }
        // The shared update runs after the left component and helper links are set.
        super.update(flox, newData, oldData)
    }

    override fun setCounter(length: Int) {
        textField.counter = length
        // Setting the length alone does not show the counter, so it is switched on too.
        textField.showCounter = true
    }

    override fun setRightComponent(brick: FloxBrick<*>) {
        super.setRightComponent(brick)
        val data = brick.data
        when (data) {
            is TextData -> {
                // Text without an onClicked event is a plain suffix; with one it becomes a
                // tappable action.
                if (data.onClicked == null) {
                    data.text?.also {
                        textField.suffix = it
                    }
                } else {
                    data.text?.also {
                        textField.setAction(it) {
                            runClickEvents(data)
                        }
                    }
                }
            }
            is ButtonData -> data.text?.also {
                textField.setAction(it) {
                    runClickEvents(data)
                }
            }
            is CheckboxData -> setupCheckbox(
                if (data.checked == true) AndesCheckboxStatus.SELECTED
                else AndesCheckboxStatus.UNSELECTED
            )
        }
    }

    /** Performs the click events of the text or button brick at the field's right. */
    private fun runClickEvents(data: Any) {
        // The when gives the brick's event list, or null, in which case nothing runs.
        when (data) {
            is TextData -> data.onClicked
            is ButtonData -> data.onClick
            else -> null
        }?.let { flox.performEvents(it) }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Shows [state] in [wrapper]: its text with the cursor at the end, its error and its
         * checkbox status. Listeners are off meanwhile, so this is not taken for the user's typing.
         */
        @JvmStatic
        fun applyState(state: TextFieldState, wrapper: AndesTextFieldFloxWrapper) {
            wrapper.shouldPerformListeners = false
            // Null text is shown as empty, so the cursor goes to 0.
            val text = state.input.text ?: ""
            wrapper.setText(text)
            wrapper.setSelection(text.length)
            wrapper.error = state.input.error
            state.checkboxStatus?.let { wrapper.setupCheckbox(it) }
            wrapper.shouldPerformListeners = true
        }
    }

    override var inputType: Int
        get() = textField.inputType
        set(value) {
            textField.inputType = value
        }

    override fun getText(): String? = textField.text

    override fun setText(text: String?) {
        textField.text = text
    }

    override var textFilter: InputFilter?
        get() = textField.textFilter
        set(value) {
            textField.textFilter = value
        }

    override fun getTextfieldState(): AndesTextfieldState = textField.state

    override fun setTextfieldState(state: AndesTextfieldState) {
        textField.state = state
    }

    /**
     * No right content means no right icon.
     */
    override fun hideRightIcon() {
        textField.setRightContent(null)
    }

    override fun showLoadingIndicator() {
        textField.showLoadingIndicator()
    }

    override fun setHelper(helper: String?) {
        textField.setHelper(helper)
    }

    override fun setLabel(label: String) {
        textField.setLabel(label)
    }

    override fun setMaxLines(maxLines: Int) {
        textField.textComponent.maxLines = maxLines
    }

    override fun setPlaceholder(placeholder: String) {
        textField.setPlaceholder(placeholder)
    }

    override fun setSelection(index: Int) {
        textField.setSelection(index)
    }

    override fun setTextWatcher(textWatcher: TextWatcher?) {
        textField.setTextWatcher(textWatcher)
    }

    override fun setRightIconAction(fonticon: String, listener: View.OnClickListener?) {
        // The third argument of the Andes call is always passed as null here.
        textField.setRightIconAction(fonticon, listener, null)
    }
}
