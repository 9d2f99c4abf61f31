/*
 * Wraps a dropdown form component as one input of a dynamic form. bind loads an InputModel's
 * items, state, label, preselected value and optional search box. onItemSelected writes the choice
 * back to the model and to the listening InputFormFragment. An item may carry actions that change
 * other visible inputs of that fragment: enabling or disabling text fields, or clearing dependent
 * dropdowns before an external request. bind must run before updateItems or any selection, since
 * both read the lateinit inputModel, and the listener must be an InputFormFragment or the casts
 * fail.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.state.AndesDropdownState
import com.quanerex.android.andesui.searchbox.AndesSearchbox
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.Item
import com.quanerex.android.remedy.interfaces.ActionMarker

/**
 * Form input that lets the user pick one of the items of an [InputModel].
 */
open class Dropdown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), com.quanerex.android.andesui.dropdown.utils.AndesDropdownDelegate {

    /**
     * Items currently offered; positions passed to onItemSelected index into this list, so it must
     * match the options last given to dropDownForm.
     */
    private var itemList: List<Item>? = null
    var listener: DropdownListener? = null
    /**
     * Set once a default position or a user choice exists; cleared on dependent dropdowns when an
     * external request resets them.
     */
    var hasSelection = false
    @JvmField
    val dropDownForm: AndesDropDownForm

    var selectedValue: String? = null
    lateinit var inputModel: InputModel

    init {
        inflate(context, R.layout.remedy_input_form_dropdown, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dropDownForm = findViewById(R.id.dropdown_view)
    }

    /**
     * Rebuilds every option from itemList, titled by each label; a defaultPosition of -1 leaves
     * hasSelection as it was rather than clearing it.
     */
    private fun setDropdownItems(defaultPosition: Int) {
        val items = mutableListOf<com.quanerex.android.andesui.dropdown.AndesDropdownItem>()

        itemList?.forEach {
            items.add(com.quanerex.android.andesui.dropdown.AndesDropdownItem().apply { setTitle(it.label) })
        }

        // -1 means no selection
        if (defaultPosition != -1) {
            hasSelection = true
        }

        dropDownForm.setOptions(items, defaultPosition)
    }

    /**
     * Binds the view to the given model and keeps the listener that is notified whenever the user selects a value.
     * We also handle the activation logic based on the inputModel
     * @param inputModel [InputModel]values needed for this view
     * @param listener [DropdownListener] to listen to informed update
     */
    fun bind(inputModel: InputModel, listener: DropdownListener) {
        this.inputModel = inputModel
        this.listener = listener

        // editable must be non-null here, or the non-null assertion throws.
        val isEnabled: Boolean = inputModel.editable!!

        if (isEnabled) {
            val items = this.inputModel.itemList
            dropDownForm.setState(AndesDropdownState.ENABLED)
            updateItems(items)
        } else {
            dropDownForm.setState(AndesDropdownState.DISABLED)
            updateItems(this.inputModel.itemList, false)
        }

        dropDownForm.setLabel(inputModel.title)

        // The options are built a second time, with the item whose value equals the stored value
        // preselected; no match leaves them without a selection. itemList must be non-null here
        // whenever a value is set.
        if (!inputModel.value.isNullOrEmpty()) {
            for (index in 0 until itemList!!.size) {
                if (inputModel.value == itemList!![index].value) {
                    setDropdownItems(index)
                    break
                }
            }
        }

        if (this.inputModel.isSearchable == true) {
            dropDownForm.setSearchbox(AndesSearchbox(context))
        }
    }

    /**
     * Replaces the items shown by the dropdown.
     * @param newItemSet new item set for which we want to update the view
     */
    fun updateItems(newItemSet: List<Item>?, isEnabled: Boolean = true) {
        // A null or empty list keeps the options already shown, although itemList is still
        // replaced.
        itemList = newItemSet

        // Setting list of items
        if (!itemList.isNullOrEmpty()) {
            setDropdownItems(-1)
        }

        if (!isEnabled) {
            dropDownForm.setState(AndesDropdownState.DISABLED)
        }

        dropDownForm.setPlaceholder(this.inputModel.placeholder)
        dropDownForm.setDelegate(this)
    }

    override fun onItemSelected(listItem: com.quanerex.android.andesui.list.utils.AndesListCallbacks, position: Int) {

        (listener as InputFormFragment).updateInputValue(this.inputModel.type, itemList!![position].value)

        hasSelection = true
        dropDownForm.setState(AndesDropdownState.ENABLED)
        selectedValue = itemList!![position].value
        inputModel.value = itemList!![position].value

        val onItemSelectList = itemList!![position].onItemSelectList
        if (onItemSelectList != null) {
            // Copying by value, so we do not lose status
            val itemType = this.inputModel.type
            val itemValue = selectedValue
            val fragment = listener as InputFormFragment

            onItemSelectList.forEach {
                val actionType = it.id
                val actionDestination = it.actionMap

                // Applies the action to every form input that the action map targets
                for (index in 0 until fragment.visibleInputModels.size) {
                    // Only inputs named as keys of the action map are touched. They are matched by
                    // index between visibleInputModels and the recycler's laid-out child views, so
                    // a row not currently laid out gives a null view and is skipped.
                    if (actionDestination[fragment.visibleInputModels[index].type] != null) {
                        if (actionType.equals("change_status", ignoreCase = true)) {
                            val view = fragment.inputRecycler.layoutManager!!.findViewByPosition(index)
                            val status = actionDestination[fragment.visibleInputModels[index].type]
                            if (view is ActionMarker && status != null) {
                                when (status) {
                                    "enable" -> {
                                        // The visible index is mapped back to inputModels, so the
                                        // flags change on the shared model list. Enabling also
                                        // makes the field required, and happens only if the field
                                        // was not already editable.
                                        val inputIndex = fragment.inputModels.indexOf(fragment.visibleInputModels[index])
                                        if (!fragment.inputModels[inputIndex].editable!!) {
                                            fragment.inputModels[inputIndex].editable = true
                                            fragment.inputModels[inputIndex].required = true
                                            (view as KycTextField).setIdle()
                                        }
                                    }
                                    "disable" -> {
                                        val inputIndex = fragment.inputModels.indexOf(fragment.visibleInputModels[index])
                                        // Disabling also drops the requirement and empties the
                                        // field and its error, so no stale value stays shown.
                                        fragment.inputModels[inputIndex].editable = false
                                        fragment.inputModels[inputIndex].required = false
                                        val field = view as KycTextField
                                        field.setText("")
                                        field.clearError()
                                        field.setDisabled()
                                    }
                                }
                            }
                        } else if (actionType.equals("external_request", ignoreCase = true)) {
                            // The selected type and value are posted once per targeted input. Each
                            // targeted dropdown then loses its selection and model value, and
                            // shows an indeterminate state when its status is loading.
                            fragment.postValue(itemType, itemValue.orEmpty())
                            val dropdown = fragment.inputRecycler.layoutManager!!.findViewByPosition(index) as Dropdown?
                            val status = actionDestination[fragment.visibleInputModels[index].type]
                            if (dropdown != null) {
                                dropdown.hasSelection = false
                                dropdown.selectedValue = null
                                dropdown.inputModel.value = null
                                if (status.equals("loading", ignoreCase = true)) {
                                    dropdown.dropDownForm.setIndeterminate(true)
                                }
                            }
                        }
                    }
                }

                if (actionType.equals("change_status", ignoreCase = true)) {
                    // After the loop over inputs, the fragment gets the whole action map for
                    // change_status actions.
                    fragment.updateDynamicInputs(actionDestination)
                }
            }
        }
    }
}
