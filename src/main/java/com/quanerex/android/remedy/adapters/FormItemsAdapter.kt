/*
 * Turns a list of input models into form rows. getItemViewType maps each model's viewType string
 * to an int constant, and onCreateViewHolder builds that widget's holder. onBindViewHolder then
 * picks a branch by holder class and fills it from the model at that position. The text field,
 * dropdown, checkbox and action link get the form's listeners, while the radio button writes its
 * choice straight back into its model. updateInputs swaps the whole list and lets DiffUtil animate
 * only the rows that differ.
 */
package com.quanerex.android.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.holders.ActionLinkHolder
import com.quanerex.android.remedy.holders.CheckboxHolder
import com.quanerex.android.remedy.holders.ClickActionListener
import com.quanerex.android.remedy.holders.DropdownHolder
import com.quanerex.android.remedy.holders.FormActionHandler
import com.quanerex.android.remedy.holders.RadiobuttonHolder
import com.quanerex.android.remedy.holders.SubtitleHolder
import com.quanerex.android.remedy.holders.TextFieldHolder
import com.quanerex.android.remedy.widgets.ActionLinkListener
import com.quanerex.android.remedy.widgets.CheckboxListener
import com.quanerex.android.remedy.widgets.Dropdown
import com.quanerex.android.remedy.widgets.DropdownListener
import com.quanerex.android.remedy.widgets.InputFormActionLink
import com.quanerex.android.remedy.widgets.InputFormCheckboxItem
import com.quanerex.android.remedy.widgets.InputFormRadiobuttonItem
import com.quanerex.android.remedy.widgets.InputFormRemedyTextField
import com.quanerex.android.remedy.widgets.RadioButtonListener
import com.quanerex.android.remedy.widgets.TextFieldListener

/**
 * The rows of the input form (InputFormFragment): one row per visible [InputModel], drawn by its
 * view type ("dropdown", "checkbox", "radio_button", "action_link", "subtitle", "divider", any
 * other a text field). The listeners are the form itself.
 */
class FormItemsAdapter(
    inputs: List<InputModel>,
    val textFieldListener: TextFieldListener,
    val dropdownListener: DropdownListener,
    val actionLinkListener: ActionLinkListener,
    val checkboxListener: CheckboxListener,
    val radioButtonListener: RadioButtonListener,
    formActionHandler: FormActionHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The models shown, in order; the form reads and validates them by position. */
    @JvmField
    val inputModels: MutableList<InputModel> = ArrayList(inputs)

    /** Shows [inputs] in place of the current rows. */
    fun updateInputs(inputs: List<InputModel>) {
        // Both lists are copied, so the diff compares the real old rows with the new ones even
        // though inputModels is emptied right after.
        val diff = DiffUtil.calculateDiff(SectionDiffCallback(ArrayList(inputModels), ArrayList(inputs), 0))
        inputModels.clear()
        inputModels.addAll(inputs)
        // Dispatch comes after the swap because the rows it notifies are rebound from inputModels;
        // dispatching first would bind old models at the new positions.
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = inputModels.size

    /**
     * Matching is case-insensitive, so "Radio_Button" gives TYPE_RADIO_BUTTON (3); a null or
     * unknown viewType falls back to a text field.
     */
    override fun getItemViewType(position: Int) =
        when (inputModels[position].viewType?.lowercase()) {
            "dropdown" -> TYPE_DROPDOWN
            "checkbox" -> TYPE_CHECKBOX
            "radio_button" -> TYPE_RADIO_BUTTON
            "action_link" -> TYPE_ACTION_LINK
            "subtitle" -> TYPE_SUBTITLE
            "divider" -> TYPE_DIVIDER
            else -> TYPE_TEXT
        }

    /**
     * The widgets are built in code; only the subtitle and divider are inflated, with attachToRoot
     * false so the RecyclerView adds them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_DROPDOWN -> DropdownHolder(Dropdown(context))
            TYPE_CHECKBOX -> CheckboxHolder(InputFormCheckboxItem(context))
            TYPE_RADIO_BUTTON -> RadiobuttonHolder(InputFormRadiobuttonItem(context))
            TYPE_ACTION_LINK -> ActionLinkHolder(InputFormActionLink(context))
            TYPE_SUBTITLE -> SubtitleHolder(inflater.inflate(R.layout.remedy_input_form_subtitle, parent, false))
            // The divider has no branch in onBindViewHolder, so it is never filled from a model.
            TYPE_DIVIDER -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.remedy_input_form_divider, parent, false)) {}
            else -> TextFieldHolder(InputFormRemedyTextField(context).apply {
                // Only the text field is given match_parent width and wrap_content height here.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }

    /**
     * Holders are recycled, so each branch sets every field it shows and no value is left from the
     * row it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = inputModels[position]
        when (holder) {
            is DropdownHolder -> holder.dropdown.bind(model, dropdownListener)
            is CheckboxHolder -> holder.checkbox.run {
                listener = checkboxListener
                titleView.text = model.title
                descriptionView.text = model.label
                val checkbox = findViewById<CheckBox>(R.id.tyc_checkbox)
                // The saved choice wins over the default: with checked null and defaultIsChecked
                // true the box starts checked, and with both null it starts unchecked.
                checkbox.isChecked = model.checked ?: model.defaultIsChecked ?: false
                checkbox.setOnClickListener(ClickActionListener(this, model, 6))
            }
            is RadiobuttonHolder -> holder.radiobutton.run {
                titleView.text = model.title
                descriptionView.text = model.label
                // The previous bind's listener is removed first; otherwise setting isChecked on a
                // recycled row would write this state into the model it showed before.
                radioButton?.setOnCheckedChangeListener(null)
                radioButton?.isChecked = model.checked ?: model.defaultIsChecked ?: false
                // The choice is kept on the model as "true"/"false", as the checkboxes do.
                radioButton?.setOnCheckedChangeListener { _, isChecked ->
                    model.setChecked(isChecked)
                    model.setValue(isChecked.toString())
                }
            }
            is ActionLinkHolder -> holder.inputFormActionLink.run {
                listener = actionLinkListener
                // The title is shown when present, else the label.
                text = model.title ?: model.label
                setOnClickListener(ClickActionListener(this, model, 5))
            }
            is SubtitleHolder -> {
                holder.titleView.text = model.title
                holder.descriptionView.text = model.label
                // The close button is always hidden on form subtitles.
                holder.closeButton.visibility = View.GONE
            }
            is TextFieldHolder -> holder.textField.run {
                listener = textFieldListener
                mInput = model
                setLabel(model.title)
                setPlaceHolder(model.placeholder)
                setHelperText(model.label)
                setUpPrefix(model.prefix)
                model.mask?.let { setMask(it) }
                val accessory = model.accessory
                if (accessory == null) {
                    // With no accessory the field is given type "none", an empty title and
                    // unchecked.
                    setUpAccesory("none", "", false)
                } else {
                    setUpAccesory(accessory.viewType, accessory.title, accessory.isChecked)
                }
                // The typed value wins, then the default, then an empty field.
                setText(model.value ?: model.defaultValue.orEmpty())
                // Only an explicit false disables the field; null and true both leave it idle.
                if (model.editable == false) {
                    setDisabled()
                } else {
                    setIdle()
                }
            }
        }
    }

    /**
     * View type ids returned by getItemViewType; TYPE_TEXT is also the fallback for any other
     * type.
     */
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_DROPDOWN = 1
        const val TYPE_CHECKBOX = 2
        const val TYPE_RADIO_BUTTON = 3
        const val TYPE_ACTION_LINK = 4
        const val TYPE_SUBTITLE = 5
        const val TYPE_DIVIDER = 6
    }
}
