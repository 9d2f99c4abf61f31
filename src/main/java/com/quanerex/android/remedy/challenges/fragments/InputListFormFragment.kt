/*
 * Shows a challenge form as a list of rows, where each row is a list of InputModel values and is
 * shown as texts built from the item row's template texts. Rows start from the challenge's item
 * list and can then be opened for editing in InputFormDialog or removed, and the add action opens
 * a blank form, a confirmation popup or is posted. inputRows and filteredRows stay index-aligned,
 * and the adapter and the HAS_ITEMS/EMPTY_ITEMS conditions read filteredRows. A "post" action
 * turns inputRows into ChallengeBodyList entries on mainViewModel.challengeMultipleResult, and
 * other actions go to the activity-scoped ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.remedy.utils.ModalUtils
import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.mlwebkit.utils.di.BehaviourResolver
import com.quanerex.android.remedy.decorators.DividerItemDecorator
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.FilteredItemRow
import com.quanerex.android.remedy.dtos.FilteredRowText
import com.quanerex.android.remedy.dtos.InputListForm
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.ItemRow
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.TextItem
import com.quanerex.android.remedy.dtos.bodies.ChallengeBodyList
import com.quanerex.android.remedy.dtos.bodies.RelationChallengeBody
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.widgets.InputListListener

class InputListFormFragment : ChallengeBaseFragment(), InputListListener, FragmentFlag, ActionListener {

    /**
     * Bundle keys shared with the dialogs, and item action types. OPEN_MODAL is matched ignoring
     * case in onAddItemAction but exactly in handleItemAction.
     */
    companion object {
        private const val OPEN_MODAL = "open-modal"
        private const val REMOVE_ITEM = "remove-item"
        private const val MODAL = "modal"
        private const val POSITION = "position"
        private const val COUNTER = "counter"
        private const val ROW_INPUTS = "rowInputs"
        private const val POPUP = "popup"
    }

    lateinit var mSharedChallengeViewModel: ActionViewModel
    lateinit var mAdapter: DynamicListAdapter
    /**
     * One inner list per displayed row, and index i matches filteredRows[i]. Edit mode hands a
     * copy of one entry to the dialog.
     */
    val inputRows = arrayListOf<ArrayList<InputModel>>()
    var inputListForm: InputListForm? = null
    var itemRow: ItemRow? = null
    private lateinit var conditionalMapper: BehaviourResolver
    var filteredRows = arrayListOf<FilteredItemRow>()
    /**
     * Maps a row position to the counter sent to the edit dialog. A position with no entry gives
     * null, which becomes 1 in the bundle.
     */
    var positionCounters = hashMapOf<Int, Int>()

    /**
     * Re-evaluates enabled and visible for all three buttons against the current filteredRows, for
     * example after a removal. It must run while the view exists, because each lookup is cast to a
     * non-null AndesButton.
     */
    fun updateButtonStates() {
        val primaryButton = view?.findViewById<View>(R.id.item_list_form_primary_button) as AndesButton
        primaryButton.apply {
            val primaryAction = mainViewModel.challengeLiveData.value?.challenge?.actions?.getOrNull(0)
            applyConditionalBehaviour(this, primaryAction?.conditionalBehaviour)
        }

        val secondaryButton = view?.findViewById<View>(R.id.item_list_form_secondary_button) as AndesButton
        secondaryButton.apply {
            val secondaryAction = mainViewModel.challengeLiveData.value?.challenge?.actions?.getOrNull(1)
            applyConditionalBehaviour(this, secondaryAction?.conditionalBehaviour)
        }

        val terciaryButton = view?.findViewById<View>(R.id.item_list_form_terciary_button) as AndesButton
        terciaryButton.apply {
            val terciaryAction = mainViewModel.challengeLiveData.value?.challenge?.actions?.getOrNull(2)
            applyConditionalBehaviour(this, terciaryAction?.conditionalBehaviour)
        }
    }

    /**
     * Each input whose type occurs in the text has that type, used as a regex pattern, replaced by
     * its value. A dropdown uses the label of the list item whose value matches. For example,
     * "Size: SIZE" with SIZE="large" gives "Size: large". Inputs with a null value, or a dropdown
     * value with no matching item, leave the text unchanged. escapeReplacement keeps "$" and "\"
     * in values literal.
     */
    private fun buildFilteredRowText(rowText: String, inputs: List<InputModel>, type: String?): FilteredRowText {
        var filteredText = rowText
        val filteredInputs = inputs.filter {
            rowText.contains(it.type)
        }
        filteredInputs.forEach { input ->
            val inputValue = if (input.viewType == "dropdown") input.itemList?.firstOrNull { it.value == input.value }?.label else input.value
            if (inputValue != null) {
                val regex = Regex(input.type)
                filteredText = filteredText.replace(regex, Regex.escapeReplacement(inputValue))
            }
        }
        return FilteredRowText(filteredText, type)
    }

    /**
     * A row without inputType always yields one text from defaultText, which must then be
     * non-null. Otherwise each input of that type (case-insensitive) adds one text per textValue
     * whose inputValue equals the input's value ignoring case. When none match, it adds
     * defaultText if present. For example, value "ON" against textValues on→"Active" and off→"Off"
     * adds just "Active". So a template row can yield zero, one or several texts.
     */
    fun buildFilteredRows(rows: List<TextItem>, inputs: List<InputModel>): ArrayList<FilteredRowText> {
        val filteredRows = arrayListOf<FilteredRowText>()
        rows.forEach { row ->
            when (val inputType = row.inputType) {
                null ->
                    filteredRows.add(buildFilteredRowText(row.defaultText!!, inputs, row.type))
                else -> {
                    val filteredInputs = inputs.filter {
                        inputType.equals(it.type, ignoreCase = true)
                    }
                    filteredInputs.forEach { input ->
                        var hasDefaultCondition = true
                        row.textValue.forEach {
                            val value = it.text
                            val condition = it.inputValue
                            if (condition.equals(input.value, ignoreCase = true)) {
                                filteredRows.add(buildFilteredRowText(value, inputs, row.type))
                                hasDefaultCondition = false
                            }
                        }
                        if (hasDefaultCondition && row.defaultText != null) {
                            filteredRows.add(buildFilteredRowText(row.defaultText!!, inputs, row.type))
                        }
                    }
                }
            }
        }
        return filteredRows
    }

    /**
     * OPEN_MODAL without a popup opens an empty form. With a popup it asks for confirmation first.
     * Any other type, null included, is posted to the shared view model as is.
     */
    fun onAddItemAction() {
        val actionType = inputListForm?.action?.type
        val popUp = inputListForm?.action?.popUp
        if (actionType.equals(OPEN_MODAL, ignoreCase = true) && popUp == null) {
            showInputFormDialog(false, -1, null)
        } else if (actionType.equals(OPEN_MODAL, ignoreCase = true) && popUp != null) {
            showConfirmationDialog(popUp)
        } else mSharedChallengeViewModel.postAction(inputListForm?.action)
    }

    /**
     * Removal drops the same index from both lists so they stay aligned. The adapter holds the
     * filteredRows instance, so a full refresh is enough. The buttons are then re-evaluated
     * because HAS_ITEMS/EMPTY_ITEMS may have flipped. Unknown types are ignored.
     */
    fun handleItemAction(position: Int, action: Action) {
        when (action.type) {
            OPEN_MODAL -> showInputFormDialog(true, position, positionCounters[position])
            REMOVE_ITEM -> {
                filteredRows.removeAt(position)
                inputRows.removeAt(position)
                mAdapter.notifyDataSetChanged()
                updateButtonStates()
            }
            else -> {
            }
        }
    }

    /**
     * In add mode the -1 position and null counter are never written to the bundle. Only edit mode
     * sends the position, the counter (1 when absent) and a new ArrayList of that row's inputs.
     * That copy is shallow, so the InputModel objects are shared.
     */
    private fun showInputFormDialog(isForEditing: Boolean, position: Int, counter: Int?) {
        val dialog = InputFormDialog()
        dialog.formHandler = this
        dialog.arguments = Bundle().apply {
            putBoolean("isForEditing", isForEditing)
            putParcelable(MODAL, inputListForm?.modal)

            // bundle when is in edit mode
            if (isForEditing) {
                putInt(POSITION, position)
                putInt(COUNTER, counter ?: 1)
                putParcelableArrayList(ROW_INPUTS, ArrayList(inputRows[position]))
            }
        }
        // The dialog is shown only while the fragment is attached to an activity, and otherwise
        // nothing happens.
        activity?.supportFragmentManager?.let { dialog.show(it, "dialog_form") }
    }

    internal fun showConfirmationDialog(popUp: PopUp) {
        val dialog = ConfirmationDialog()
        // This fragment receives the dialog's dismiss callback.
        dialog.dismissListener = this
        dialog.arguments = Bundle().apply {
            putParcelable(POPUP, popUp)
        }
        activity?.supportFragmentManager?.let { dialog.show(it, "dialog_form") }
    }

    /**
     * Builds one ChallengeBodyList per row in inputRows order and replaces challengeMultipleResult
     * with the whole list.
     */
    internal fun submitInputLists() {
        val formData = arrayListOf<ChallengeBodyList>()
        inputRows.forEach { row ->
            val rowData = ChallengeBodyList()
            // Reset for each row, it keeps the last leading digit seen in that row. A later
            // dynamic input whose type does not start with a digit reuses it.
            var counnter: Int? = null
            row.forEach { item ->
                if (item.isDynamicInput == true) {
                    if (item.type.first().isDigit()) {
                        counnter = item.type.first().digitToInt()
                    }
                    // For a dynamic type such as "2_color_a", the counter becomes 2 and the name
                    // is the part between the first two underscores, "color". Only the first
                    // character is read, so "12_x" gives 1.
                    val input = RelationChallengeBody(item.type.substringAfter("_").substringBefore("_"), item.value, null, counnter)
                    rowData.add(input)
                } else {
                    // Plain inputs send their type, value and the selected prefix's type, with no
                    // counter.
                    val input = RelationChallengeBody(item.type, item.value, item.prefix?.itemSelected?.type, null)
                    rowData.add(input)
                }
            }
            formData.add(rowData)
        }
        mainViewModel.challengeMultipleResult.value = formData
    }

    /**
     * A null action leaves the button as the layout defines it. conditionalMapper must already
     * exist, because applyConditionalBehaviour reads it.
     */
    private fun bindActionButton(action: Action?, buttonId: Int) {
        action?.let {
            requireView().findViewById<AndesButton>(buttonId).apply {
                visibility = View.VISIBLE
                text = action.label
                setHierarchy(ModalUtils().getButtonHierarchy(action.viewType))
                setOnClickListener { onAction(action) }
                applyConditionalBehaviour(this, action.conditionalBehaviour)
            }
        }
    }

    /**
     * The resolver receives each button's current enabled and visible state together with the
     * behaviour map. A false result for VISIBLE maps to GONE, not INVISIBLE.
     */
    private fun applyConditionalBehaviour(el: AndesButton, behaviours: HashMap<Behaviours, Conditions>?) {
        el.isEnabled = conditionalMapper.isEnabled(Behaviours.ENABLED, behaviours, el.isEnabled)
        el.visibility = if (conditionalMapper.isEnabled(Behaviours.VISIBLE, behaviours, el.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so fragments of the same activity share this instance.
        mSharedChallengeViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.remedy_fragment_input_list_form

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeader(null)

        inputListForm = mainViewModel.challengeLiveData.value?.challenge?.inputListForm
        itemRow = inputListForm?.itemRow
        val inputList = inputListForm?.itemList
        // A view made again for the same fragment keeps the rows it holds, added and edited ones
        // included, and builds their texts again.
        filteredRows.clear()
        if (inputRows.isEmpty()) inputList?.forEach { input ->
            val inputsModel = arrayListOf<InputModel>()
            inputsModel.addAll(InputModel.convertInputList(input))
            inputRows.add(inputsModel)
        }

        val itemRowText = itemRow?.textList ?: emptyList()
        // Every row becomes one FilteredItemRow with the same inputAction and the texts built from
        // its own inputs.
        if (inputRows.isNotEmpty()) {
            inputRows.forEach { row ->
                val filteredText = buildFilteredRows(itemRowText, row)

                val filteredItem = FilteredItemRow(itemRow?.inputAction, filteredText)
                filteredRows.add(filteredItem)
            }
        }

        // The adapter is given the filteredRows instance itself. That is why the list is cleared
        // above rather than replaced.
        mAdapter = DynamicListAdapter(filteredRows, this)

        this.view!!.findViewById<RecyclerView>(R.id.remedy_fragment_input_form_list_recycler).apply {
            isNestedScrollingEnabled = true
            addItemDecoration(DividerItemDecorator(context, true))
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        val addItemTextButton = this.view!!.findViewById<TextView>(R.id.add_item_action)
        addItemTextButton.text = inputListForm?.action?.label

        // The lambdas read filteredRows each time they are evaluated, so later removals change
        // their result. This must precede the bindActionButton calls.
        conditionalMapper = BehaviourResolver(hashMapOf(
            Conditions.HAS_ITEMS to { filteredRows.isNotEmpty() },
            Conditions.EMPTY_ITEMS to { filteredRows.isEmpty() }
        ))
        bindActionButton(mainViewModel.challengeLiveData.value?.challenge?.actions?.getOrNull(0), R.id.item_list_form_primary_button)
        bindActionButton(mainViewModel.challengeLiveData.value?.challenge?.actions?.getOrNull(1), R.id.item_list_form_secondary_button)
        bindActionButton(mainViewModel.challengeLiveData.value?.challenge?.actions?.getOrNull(2), R.id.item_list_form_terciary_button)

        // The label and the icon both trigger the same add flow.
        this.view!!.findViewById<TextView>(R.id.add_item_action).setOnClickListener {onAddItemAction() }
        this.view!!.findViewById<ImageView>(R.id.add_item_icon).setOnClickListener {onAddItemAction() }
    }

    /**
     * "post", matched ignoring case, is handled here by storing the rows. Any other action goes to
     * the shared view model, and a null action does nothing.
     */
    override fun onAction(action: Action?) {
        action?.let {
            if ("post".equals(it.type, ignoreCase = true)) {
                submitInputLists()
            } else mSharedChallengeViewModel.postAction(it)
        }
    }

    override fun hasNavbar() = true
}
