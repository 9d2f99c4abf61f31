package com.quanerex.android.flox.engine.widgets.search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView as AppCompatSearchView

/**
 * The search field of the flox search screen (the action view of its menu): it shows the
 * placeholder and the current query, and tells its listener each change of the query.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSearchView(context, attrs) {

    fun setPlaceholder(placeholder: String?) {
        queryHint = placeholder
    }

    /** Shows [query] without submitting it. */
    fun setQuery(query: String?) {
        setQuery(query, false)
    }

    fun setQueryListener(listener: SearchQueryListener) {
        setOnQueryTextListener(object : OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                listener.onQueryChanged(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                listener.onQueryChanged(newText)
                return true
            }
        })
    }
}
