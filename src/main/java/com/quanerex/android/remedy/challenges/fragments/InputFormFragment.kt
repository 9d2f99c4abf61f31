/*
 * Shows a challenge's input form as a scrolling list of field widgets, checks what the user
 * entered and either submits the values to the shared main view model or, when opened as a dialog,
 * hands them back to the list screen that opened it. onViewCreated builds inputModels from the
 * challenge response or from the fragment arguments. It copies the visible models into
 * visibleInputModels, which backs FormItemsAdapter, and builds the footer buttons from the modal
 * action or the challenge's actions. A footer click goes through handleActionClick, which first
 * runs validateInputs over the laid-out views and then submits, opens a modal or returns the
 * modal's rows. Status events from widgets call updateDynamicInputs, which shows or hides
 * dependent inputs and swaps the adapter's list.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.dropdown.state.AndesDropdownState
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.remedy.adapters.FormItemsAdapter
import com.quanerex.android.remedy.adapters.ItemAdapterMarker
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.decorators.SpacingItemDecoration
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.FilteredItemRow
import com.quanerex.android.remedy.dtos.Input
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.holders.FormActionHandler
import com.quanerex.android.remedy.holders.HolderMarker
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.ValidationViewModel
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.remedy.utils.ModalUtils
import com.quanerex.android.remedy.utils.RemedyUtilsMarker
import com.quanerex.android.remedy.widgets.CheckboxListener
import com.quanerex.android.remedy.widgets.Dropdown
import com.quanerex.android.remedy.widgets.DropdownListener
import com.quanerex.android.remedy.widgets.ActionLinkListener
import com.quanerex.android.remedy.widgets.InputFormRemedyTextField
import com.quanerex.android.remedy.widgets.RadioButtonListener
import com.quanerex.android.remedy.widgets.TextFieldListener
import java.util.ArrayList

/**
 * Acts as the listener for every widget type in the form and for its own recycler's child attach
 * events, so the adapter and holders call back into this one instance.
 */
class InputFormFragment :
    ChallengeBaseFragment(),
    TextFieldListener,
    DropdownListener,
    ActionLinkListener,
    FormActionHandler,
    CheckboxListener,
    RecyclerView.OnChildAttachStateChangeListener,
    ItemAdapterMarker,
    HolderMarker,
    RadioButtonListener,
    RemedyUtilsMarker {
    lateinit var inputRecycler: RecyclerView
    lateinit var footerActionRecycler: RecyclerView
    lateinit var viewModel: ValidationViewModel
    lateinit var actionViewModel: ActionViewModel
    /**
     * Row counter passed to the list screen in modal mode: read from the arguments when editing,
     * otherwise set to 1.
     */
    var counter: Int = 0
    /**
     * Set false when a text field with external validation and an accessory scrolls off screen,
     * and true when such a field is attached again.
     */
    var isFieldShown: Boolean = true
    @JvmField
    var actionLinkSheet: ActionLinkBottomSheetFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_input_form
    }

    lateinit var adapter: FormItemsAdapter
    /**
     * Every model of the form, hidden ones included; validation, submission and dynamic show/hide
     * all walk this list rather than the adapter's.
     */
    val inputModels: ArrayList<InputModel> = arrayListOf()
    var modalAction: Action? = null
    /**
     * Must hold the InputFormDialog before a click in modal mode, because handleActionClick casts
     * it without a check.
     */
    var modalListener: ChallengeFlag? = null
    var actions: MutableList<Action> = ArrayList()

    override fun hasNavbar(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory carries the stored KYC data as its initial property, so the validation view
        // model is created with it.
        val factory = ViewModelFactory().apply { initialProperty = KycPreferences.getInstance(requireContext()).kycData }
        viewModel =
            ViewModelProvider(viewModelStore, factory).get(ValidationViewModel::class.java)
        // One observer class serves all three streams; the integer passed in (0, 1 or 2) is the
        // only thing that tells the instances apart.
        viewModel.liveData.observe(
            viewLifecycleOwner,
            InputFormObserver(this, 0),
        )
        // errorLiveData is nullable on the view model, so it is created here when absent, which
        // keeps the !! on the next call from throwing.
        if (viewModel.errorLiveData == null) {
            viewModel.errorLiveData = androidx.lifecycle.MutableLiveData()
        }
        viewModel.errorLiveData!!.observe(
            viewLifecycleOwner,
            InputFormObserver(this, 1),
        )
        viewModel.validationLiveData.observe(
            viewLifecycleOwner,
            InputFormObserver(this, 2),
        )

        // Scoped to the activity rather than this fragment, so deeplink results posted here reach
        // whoever observes the same activity-level instance.
        actionViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.let { requireContext().hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the main view model already holds a ChallengeResponse; a null or different value
        // makes this cast throw before any view is set up.
        val inputFormList = (mainViewModel.challengeLiveData.value as ChallengeResponse).challenge.inputForm

        if (arguments != null && arguments?.getBoolean("is_modal_mode") == true) {
            // Editing reopens rows that were already converted, together with their saved counter;
            // a new row converts raw Input objects and starts the counter at 1.
            if (arguments?.getBoolean("isForEditing", false) == true) {
                val inputs = arguments?.getParcelableArrayList<InputModel>("inputs")
                counter = requireArguments().getInt("counter")
                inputModels.addAll(inputs!!)
            } else {
                val inputs = arguments?.getParcelableArrayList<Input>("inputs")
                counter = 1
                inputModels.addAll(InputModel.convertInputList(inputs))
            }
            // Dynamic inputs kept from the arguments are stored apart and are never added to
            // inputModels or shown by this fragment.
            if (arguments?.getParcelableArrayList<Input>("dynamic_inputs") != null) {
                val dynamicInputs = arguments?.getParcelableArrayList<Input>("dynamic_inputs")
                dynamicInputModels.addAll(InputModel.convertInputList(dynamicInputs))
            }
            modalAction = requireArguments().getParcelable("modal_action")
        } else {
            bindHeader(null)
            inputModels.addAll(InputModel.convertInputList(inputFormList))
        }

        // A null isVisible counts as visible. Hidden models are marked valid so they cannot block
        // handleActionClick or updateDynamicInputs, and only visible ones go to the adapter.
        for (m in inputModels) {
            if (m.isVisible != null && !m.isVisible!!) {
                m.setValid(true)
                m.setVisibility(false)
            } else {
                m.setVisibility(true)
                visibleInputModels.add(m)
            }
        }

        // A modal action alone replaces the challenge's buttons. Otherwise the actions list wins
        // over the single action, and in that case the field then refers to the response's own
        // list.
        modalAction?.let {
            actions.add(it)
        } ?: run {
            if ((mainViewModel.challengeLiveData.value as ChallengeResponse).challenge.actions != null) {
                actions = (mainViewModel.challengeLiveData.value as ChallengeResponse).challenge.actions!!
            } else if ((mainViewModel.challengeLiveData.value as ChallengeResponse).challenge.action != null) {
                actions.add((mainViewModel.challengeLiveData.value as ChallengeResponse).challenge.action!!)
            }
        }

        adapter = FormItemsAdapter(visibleInputModels, this, this, this, this, this, this)
        inputRecycler = view.findViewById(R.id.remedy_fragment_input_form_recycler)
        inputRecycler.isNestedScrollingEnabled = true
        inputRecycler.layoutManager = LinearLayoutManager(context)
        inputRecycler.adapter = adapter
        inputRecycler.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.ui_2_5m),
                resources.getDimensionPixelSize(R.dimen.ui_2_5m),
                resources.getDimensionPixelSize(R.dimen.ui_4m),
            ),
        )
        // Registers the attach/detach callbacks below, which restore error text and accessories as
        // rows are recycled.
        inputRecycler.addOnChildAttachStateChangeListener(this)
        // With no actions the footer stays hidden and footerActionRecycler is never initialised,
        // so nothing else may touch it in that case.
        if (actions.size > 0) {
            view.findViewById<ConstraintLayout>(R.id.remedy_footer_buttons_list).visibility = View.VISIBLE
            footerActionRecycler = view.findViewById(R.id.remedy_footer_action_list_form)
            footerActionRecycler.isNestedScrollingEnabled = false
            footerActionRecycler.layoutManager = LinearLayoutManager(context)
            val footerAdapter = DynamicListAdapter(actions, this)
            footerActionRecycler.adapter = footerAdapter
        }
    }

    /**
     * Validation runs first so that on-screen fields update their models' isValid before the modal
     * check reads it.
     */
    override fun handleActionClick(action: Action) {
        validateInputs()
        if (arguments != null && arguments?.getBoolean("is_modal_mode") == true) {
            for (inputModel in inputModels) {
                // Any invalid model that is not a display-only or choice widget aborts silently.
                // For example, an invalid "text" model stops the return, while an invalid
                // "checkbox" model does not.
                if (!(
                    inputModel.isValid ||
                        "checkbox".equals(inputModel.viewType, ignoreCase = true) ||
                        "subtitle".equals(inputModel.viewType, ignoreCase = true) ||
                        "radio_button".equals(inputModel.viewType, ignoreCase = true) ||
                        "action_link".equals(inputModel.viewType, ignoreCase = true) ||
                        "divider".equals(inputModel.viewType, ignoreCase = true)
                    )
                ) {
                    return
                }
            }
            // Hands the inputs back to the list screen that opened the dialog, then closes it
            val dialog = modalListener as InputFormDialog
            val listFragment = dialog.formHandler as InputListFormFragment
            val position = dialog.position
            val isForEditing = dialog.forEditing
            val filteredTextList = listFragment.buildFilteredRows(
                listFragment.itemRow?.textList ?: emptyList(),
                inputModels,
            )
            // The counter is recorded only the first time a position is filled, so later edits
            // keep the original value.
            if (listFragment.positionCounters[position] == null) {
                listFragment.positionCounters[position] = counter
            }
            // Editing replaces the row at the dialog's position in both lists; a new entry is
            // appended and the adapter is told about an insert at the last index.
            if (isForEditing) {
                listFragment.filteredRows[position].filteredTextList = filteredTextList
                listFragment.inputRows.removeAt(position)
                listFragment.inputRows.add(position, inputModels)
                listFragment.mAdapter.notifyItemChanged(position)
            } else {
                listFragment.filteredRows.add(
                    FilteredItemRow(listFragment.itemRow?.inputAction, filteredTextList),
                )
                listFragment.inputRows.add(inputModels)
                listFragment.mAdapter.notifyItemInserted(listFragment.filteredRows.size - 1)
            }
            listFragment.updateButtonStates()
            dialog.dismiss()
        } else {
            // Outside modal mode only "open-modal" is handled specially; any other action type
            // submits the form.
            if ("open-modal" == action.type) {
                val popUpData = action.popUp
                popUpData?.let { ModalUtils().openModal(requireActivity(), it, this) }
            } else {
                submitInputs()
            }
        }
    }

    /**
     * Maps a modal button's type to its effect: "post-challenge" submits, "post-value" hands the
     * value to the main view model and throws if it is null, "dismiss-modal" does nothing, and any
     * other type is posted as a deeplink built from the type and link.
     */
    fun handleActionType(action: Action) {
        when (action.type) {
            "post-challenge" -> {
                submitInputs()
            }
            "post-value" -> {
                mainViewModel.setSelectedValue(action.value!!)
            }
            in listOf("dismiss-modal") -> {

            }
            else -> {
                actionViewModel.postResult(Linkable(DeeplinkData(action.type, action.link)))
            }
        }
    }

    /**
     * Reacts only when the status matches the widget's declared side. For example, status true
     * with widgetType "on" applies the conditions, while status true with "off" does nothing.
     */
    fun onStatusChanged(event: String, conditions: Map<String, String>, status: Boolean, widgetType: String?) {
        val isOn = status && "on".equals(widgetType, ignoreCase = true)
        val isOff = !status && "off".equals(widgetType, ignoreCase = true)
        if ("change_status".equals(event, ignoreCase = true) && (isOn || isOff)) {
            updateDynamicInputs(conditions)
        }
    }

    /**
     * The exact list the adapter shows; updateDynamicInputs replaces it with a new list after
     * every change.
     */
    var visibleInputModels: ArrayList<InputModel> = arrayListOf()
    var dynamicInputModels: ArrayList<InputModel> = arrayListOf()

    /** The suffix of the next batch of dynamic inputs added to the form. */
    var dynamicInputsCount: Int = 1

    /**
     * Runs two passes over inputModels: one that shows matching inputs, then one that hides them.
     * A model matched by both a "show" and a "hide" condition therefore ends up hidden. A
     * condition key matches a model whose type equals it ignoring case, or, for a dynamic input,
     * whose type contains it. With {"phone": "show"}, a dynamic "phone_2" matches but a
     * non-dynamic "phone_2" does not.
     */
    fun updateDynamicInputs(conditions: Map<String, String>) {
        val newInputs = ArrayList(visibleInputModels)
        for (index in inputModels.indices) {
            val inputModel = inputModels[index]
            for (type in conditions.keys) {
                if (((inputModel.type.contains(type) && inputModel.isDynamicInput != null && inputModel.isDynamicInput!!) || inputModel.type.equals(type, ignoreCase = true)) && "show".equals(conditions[type], ignoreCase = true)
                ) {
                    inputModel.setVisibility(true)
                    // Shown entry fields start invalid so they must be filled again; display-only
                    // and choice widgets start valid.
                    if (!"checkbox".equals(inputModel.viewType, ignoreCase = true) &&
                        !"subtitle".equals(inputModel.viewType, ignoreCase = true) &&
                        !"radio_button".equals(inputModel.viewType, ignoreCase = true) &&
                        !"action_link".equals(inputModel.viewType, ignoreCase = true) &&
                        !"divider".equals(inputModel.viewType, ignoreCase = true)
                    ) {
                        inputModel.setValid(false)
                    } else {
                        inputModel.setValid(true)
                    }
                    inputModel.setRequired(true)
                    // Showing resets the value and checked state to their defaults, discarding
                    // anything entered before the input was hidden.
                    inputModel.value = inputModel.defaultValue
                    inputModel.setChecked(inputModel.defaultIsChecked)
                    if (!newInputs.contains(inputModel)) {
                        // The index comes from inputModels, which includes hidden models, so it
                        // only approximates the position in the visible list; when it is beyond
                        // the end the model is appended.
                        if (index < newInputs.size) newInputs.add(index, inputModel) else newInputs.add(inputModel)
                    }
                }
            }
        }
        for (index in inputModels.indices) {
            val inputModel = inputModels[index]
            for (type in conditions.keys) {
                val conditionStatus = conditions[type]
                if (((inputModel.type.contains(type) && inputModel.isDynamicInput != null && inputModel.isDynamicInput!!) || inputModel.type.equals(type, ignoreCase = true)) && "hide".equals(conditionStatus, ignoreCase = true)
                ) {
                    // Hidden inputs are made valid, optional and empty, so they neither block
                    // validation nor carry stale values.
                    inputModel.setVisibility(false)
                    inputModel.setValid(true)
                    inputModel.setRequired(false)
                    inputModel.value = ""
                    newInputs.remove(inputModel)
                }
            }
        }
        adapter.updateInputs(newInputs)
        visibleInputModels = newInputs
        // Jumps to the last row so inputs added at the end come into view.
        inputRecycler.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Only text fields with external validation and an accessory are touched here; their
        // accessory is hidden while they are off screen.
        if (view is InputFormRemedyTextField && view.mInput.hasExternalValidation() && view.mInput.getAccessory() != null) {
            view.setVisibility(false)
            isFieldShown = false
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (view is InputFormRemedyTextField) {
            val position = inputRecycler.getChildAdapterPosition(view)
            // A recycled view can come back in the error state. Its input's error message is
            // re-applied only when the model has no error message of its own, and a row with no
            // adapter position is skipped.
            if (view.editText.state == AndesTextfieldState.ERROR &&
                position != RecyclerView.NO_POSITION &&
                adapter.inputModels[position].modelErrorMessage == null
            ) {
                view.setError(view.mInput.getErrorMessage())
            }
            if (view.mInput.hasExternalValidation() && view.mInput.getAccessory() != null) {
                view.setVisibility(true)
                isFieldShown = true
                view.setUpAccesory(
                    view.mInput.getAccessory()!!.viewType,
                    view.mInput.getAccessory()!!.title,
                    view.mInput.getAccessory()!!.isChecked,
                )
            }
        }
    }

    /**
     * Updates every model whose type matches the label, ignoring case. On failure it records a
     * validation-fail tracking event unless the stored flow type is "remedy", and it stores the
     * value whenever one is given, whether valid or not.
     */
    fun setInputValidity(
        isValid: Boolean,
        label: String,
        value: String?,
    ) {
        for (model in inputModels) {
            if (model.type.equals(label, ignoreCase = true)) {
                model.setValid(isValid)
                if (!isValid) {
                    val context = context
                    val challengeId = mainViewModel.challengeLiveData.value?.challenge?.id
                    val validationErrorMessage = model.getModelErrorMessage()
                    context?.also {
                        KycPreferences.getInstance(it).run {
                            if (kycData.flowType != "remedy") {
                                val metricsProperties = mapOf(
                                    "kyc_flow_id" to sessionId,
                                    "id" to challengeId,
                                    "initiative" to kycData.initiative,
                                    "input" to label,
                                    "value" to value.orEmpty(),
                                    "reason" to validationErrorMessage.orEmpty(),
                                )
                                RemedyTracker.INSTANCE.track(
                                    "CHALLENGE/VALIDATION_FAIL",
                                    null,
                                    metricsProperties,
                                )
                            }
                        }
                    }
                }
                value?.let { model.setValue(it) }
            }
        }
    }

    /**
     * Marks each model of the given type as valid and stores the value if one is given; a dropdown
     * with a selection calls this from validateInputs.
     */
    fun updateInputValue(
        type: String,
        value: String?,
    ) {
        for (model in inputModels) {
            if (model.type.equals(type, ignoreCase = true)) {
                model.setValid(true)
                value?.let { model.setValue(it) }
            }
        }
    }

    /**
     * Pushes a body into validationLiveData, which onActivityCreated observes with observer 2.
     */
    fun postValue(input: String, value: String) {
        viewModel.validationLiveData.setValue(
            ChallengeBody(
                (mainViewModel.challengeLiveData.value as ChallengeResponse).challenge.id,
                value,
                input,
            ),
        )
    }

    /**
     * Stops at the first model that fails validation and sends nothing. Hidden models are
     * validated too but left out of the list, and each body carries the prefix's selected type
     * when there is a prefix.
     */
    fun submitInputs() {
        val challengeBodies = mutableListOf<ChallengeBody>()
        for (inputModel in inputModels) {
            if (inputModel.validateInputModel(inputModel.value, context)) {
                if (inputModel.visibility) {
                    challengeBodies.add(
                        ChallengeBody(
                            inputModel.type,
                            inputModel.value,
                            inputModel.prefix?.let { it.itemSelected.type },
                        ),
                    )
                }
            } else return
        }
        mainViewModel.setValueList(challengeBodies)
    }

    /**
     * Checks only rows that currently have a laid-out view; off-screen rows are skipped, so their
     * stored isValid stands as it was.
     */
    fun validateInputs() {
        for (i in 0 until adapter.inputModels.size) {
            val inputModel = adapter.inputModels[i]
            val viewOnPosition = inputRecycler.layoutManager!!.findViewByPosition(i) ?: continue

            // Assumes any model with external validation is shown by a text field; the cast throws
            // for any other view.
            if (inputModel.hasExternalValidation() && !inputModel.isValid) {
                (viewOnPosition as InputFormRemedyTextField).submitValue()
            }

            // A text field is fully handled here, and the loop moves on whether it passed or
            // failed.
            if (viewOnPosition is InputFormRemedyTextField) {
                if (!viewOnPosition.validate()) {
                    setInputValidity(false, inputModel.type, viewOnPosition.editText.text)
                }
                continue
            }

            if (viewOnPosition is Dropdown) {
                val inputModel = viewOnPosition.inputModel
                // A required dropdown with no selection shows its error message and switches to
                // the error state only when it is enabled; otherwise its value is copied into the
                // matching models and the error is cleared.
                if (inputModel.required && !viewOnPosition.hasSelection) {
                    viewOnPosition.dropDownForm.setHelper(inputModel.errorMessage)
                    if (viewOnPosition.dropDownForm.state == AndesDropdownState.ENABLED) {
                        viewOnPosition.dropDownForm.setState(AndesDropdownState.ERROR)
                    }
                } else {
                    (viewOnPosition.listener as InputFormFragment).updateInputValue(
                        viewOnPosition.inputModel.type,
                        viewOnPosition.selectedValue,
                    )
                    viewOnPosition.dropDownForm.setHelper(null)
                    viewOnPosition.dropDownForm.state = AndesDropdownState.ENABLED
                }
            }
        }
    }
}
