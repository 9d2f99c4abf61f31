/*
 * Shows an OptionsGroupModel as a vertical single-choice list and records the choice back into
 * that model. setData wraps the model's own options list in an OptionsAdapter, whose constructor
 * sorts it in place, so every index used here refers to the sorted order. selectItem clears the
 * previously selected index, sets the new item's flag and writes its id into resolvedValue,
 * refreshes both rows and then calls selectedListener. getOutputValue returns the model itself,
 * and isValid only checks that resolvedValue is set. setData must run before selectItem or
 * getOutputValue, because they rely on model and on the lateinit adapter.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionsGroupModel
import com.quanerex.android.remedy.unified_onboarding.core.output.Output
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget

open class OptionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), RemedyWidget {

    /**
     * Assigned only in setData; a selectItem call before that throws because the property is
     * uninitialized.
     */
    private lateinit var adapter: OptionsAdapter
    private var model: OptionsGroupModel? = null
    /**
     * -1 means nothing is selected; other values index the sorted options list.
     */
    private var selectedIndex = -1
    @JvmField
    var selectedListener: OptionActionListener? = null
    @JvmField
    var itemListener: OptionSelectListener? = null

    companion object {
        const val INITIAL_INDEX = 0
    }

    init {
        layoutManager = LinearLayoutManager(context)
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * Example: if selectedIndex is 2, selectItem(0) clears option 2, refreshes row 2, selects
     * option 0, stores its id, sets selectedIndex to 0 and refreshes row 0. Calling selectItem(0)
     * again changes nothing but still calls onAction.
     */
    fun selectItem(int: Int) {
        if (int != selectedIndex) {
            // Unselect the previously selected option, if any
            if (selectedIndex != -1) {
                (model!!.options[selectedIndex] as OptionItem).selected = false
                adapter.notifyItemChanged(selectedIndex)
            }

            (model!!.options[int] as OptionItem).let {
                it.selected = true
                model!!.resolvedValue = it.id
                selectedIndex = int
            }

            adapter.notifyItemChanged(int)
        }

        // Runs even when the selection did not change.
        selectedListener?.onAction()
    }

    fun setData(data: Any?) {
        setData(data as OptionsGroupModel)
    }

    fun setData(optionsGroup: OptionsGroupModel) {
        model = optionsGroup

        // Only adds the border; when the flag is false the view keeps whatever background it
        // already had.
        if (optionsGroup.showBorders) {
            setBackgroundResource(R.drawable.remedy_ou_grey_border_background)
        }

        @Suppress("UNCHECKED_CAST")
        adapter = OptionsAdapter(optionsGroup.options as MutableList<OptionItem>, getItemListener(), getItemSelectedListener())
        adapter.let {
            adapter = it
            // setAdapter is RecyclerView's own method, separate from the private adapter property
            // of the same name.
            setAdapter(it)
        }

        // A new model has nothing selected yet; resetState hands the same one back with its option
        // still selected.
        selectedIndex = optionsGroup.options.indexOfFirst { it.selected }
        // Preselect the option matching the stored value, falling back to the first one
        if (!optionsGroup.selectedValueId.isNullOrEmpty()) {
            val valueId = optionsGroup.selectedValueId
            // Example: with sorted ids [a, b, c], a selectedValueId of "b" gives 1, and an id that
            // is not in the list gives INITIAL_INDEX, 0.
            val index = optionsGroup.options.indexOfFirst { option ->
                option.id == valueId
            }.takeIf { it != -1 } ?: INITIAL_INDEX

            // When the model is handed back with this option already selected, the index matches
            // selectedIndex, so only the listener fires.
            selectItem(index)
        }
    }

    /**
     * Each call creates a separate OptionSelectForwarder bound to this widget.
     */
    private fun getItemListener(): OptionSelectListener {
        return OptionSelectForwarder(this)
    }

    /**
     * The adapter calls onSelectItem with the tapped row's position on the object returned here.
     */
    private fun getItemSelectedListener(): OptionContract {
        return OptionSelectForwarder(this)
    }

    final override fun clearError() {}

    /** Needs setData to have run first. */
    override fun getOutputValue(): Output {
        return model!!
    }

    fun hideKeyboard() {}

    /**
     * Always false; the error hooks in this class do nothing, so validity is reported only through
     * isValid.
     */
    fun hasError(): Boolean {
        return false
    }

    final override fun showError(message: String) {}

    fun requestInputFocus() {}

    fun onShow() {}

    final override fun markError() {}

    /** Valid once an option is selected. */
    override fun isValid(): Boolean = model?.resolvedValue != null

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }
}
