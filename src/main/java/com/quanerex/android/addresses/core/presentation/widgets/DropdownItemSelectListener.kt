/*
 * Handles a dropdown pick: it looks up the suggestion at the picked position, applies it to the
 * wrapper, then performs the suggestion's onSelected events followed by the dropdown-wide
 * onSuggestionSelected events.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.AndesDropdownData
import com.quanerex.android.andesui.dropdown.utils.AndesDropdownDelegate
import com.quanerex.android.andesui.list.utils.AndesListCallbacks
import com.quanerex.android.flox.engine.Flox

class DropdownItemSelectListener(
    private val data: AndesDropdownData,
    private val wrapper: AndesDropdownFloxWrapper,
    private val flox: Flox
) : AndesDropdownDelegate {
    override fun onItemSelected(andesDropDown: AndesListCallbacks, position: Int) {
        // Suggestions and the selection handler come from the given data first, falling back to
        // the wrapper's dropdownData.
        val selectedSuggestion = (data.suggestions ?: wrapper.dropdownData?.suggestions)?.get(position)
        AndesDropdownFloxWrapper.applySuggestion(wrapper, selectedSuggestion)
        selectedSuggestion?.onSelected?.let { flox.performEvents(it) }
        (data.onSuggestionSelected ?: wrapper.dropdownData?.onSuggestionSelected)?.let {
            flox.performEvents(it)
        }
    }
}
