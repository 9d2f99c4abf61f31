/*
 * Feeds an autocomplete list from the wrapper's filtered suggestions and turns row clicks into
 * Flox events; the row count, row building and clicks all index wrapper.filteredSuggestions.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.view.View
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.a
import com.quanerex.android.andesui.list.c
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.utils.AndesListCallbacks

class AutocompleteListBinder(
    private val wrapper: AndesAutocompleteTextFieldFloxWrapper
) : AndesListCallbacks {
    override fun getItemCount(andesList: AndesList): Int {
        val size = wrapper.filteredSuggestions.size
        // A non-blank empty text keeps one row: zero suggestions give a count of 1, three give 3.
        val emptyStateItemCount = if (wrapper.autocompleteData.emptyText.isNullOrBlank()) 0 else 1
        return if (size < emptyStateItemCount) emptyStateItemCount else size
    }

    override fun onItemClick(list: AndesList?, position: Int) {
        // getOrNull yields null for the empty-state row; the suggestion's own events run before
        // the list-wide ones.
        wrapper.selectSuggestion(wrapper.filteredSuggestions.getOrNull(position))
        wrapper.flox.performEvents(wrapper.selectedSuggestion?.onSelected)
        wrapper.flox.performEvents(wrapper.autocompleteData.onSuggestionSelected)
    }

    override fun createListItem(list: AndesList?, view: View?, position: Int): a {
        val suggestion = wrapper.filteredSuggestions.getOrNull(position)
        return c(
            context = wrapper.context,
            titleText = suggestion?.let { it.title.orEmpty() } ?: wrapper.autocompleteData.emptyText.orEmpty(),
            descriptionText = suggestion?.description,
            isFocused = suggestion != null && suggestion == wrapper.selectedSuggestion,
            size = AndesListViewItemSize.MEDIUM
        )
    }
}
