package com.quanerex.android.andesui.dropdown.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.searchbox.AndesSearchbox

/** A bottom sheet with a dropdown's options: an optional title, an optional search box and the list. */
class DropdownBottomSheet(
    context: Context?,
    list: RecyclerView?,
    searchbox: AndesSearchbox?,
    text: String?
) : BottomSheetDialog(checkNotNull(context) { "A dropdown bottom sheet needs a context" }) {

    init {
        val column = LinearLayout(getContext())
        column.orientation = LinearLayout.VERTICAL
        val padding = (16 * getContext().resources.displayMetrics.density).toInt()
        if (!text.isNullOrEmpty()) {
            column.addView(AppCompatTextView(getContext()).apply {
                this.text = text
                setPadding(padding, padding, padding, padding / 2)
            })
        }
        listOfNotNull(searchbox, list).forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(column)
    }
}
