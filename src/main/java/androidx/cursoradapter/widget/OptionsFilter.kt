package androidx.cursoradapter.widget

import android.widget.Filter
import com.quanerex.android.remedy.adapters.OptionsListAdapter
import com.quanerex.android.remedy.dtos.Value

/**
 * The options list's filter (OptionsListAdapter.getFilter): keeps the options whose label holds
 * the typed text, ignoring case; an empty text shows them all.
 */
class OptionsFilter(private val adapter: OptionsListAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString().orEmpty().trim()
        val matches = if (query.isEmpty()) {
            adapter.options.toList()
        } else {
            adapter.options.filter { it.label.orEmpty().contains(query, ignoreCase = true) }
        }
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.submitList(results?.values as? List<Value> ?: emptyList())
    }
}
