/*
 * Feeds a spinner from a list of strings and, when hasHint is true, treats the first entry as a
 * prompt that cannot be picked and is drawn gray in the dropdown.
 */
package com.tortadex.driver.view.components.selectform

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class HintSpinnerAdapter(context: Context, list: List<String>, @JvmField val hasHint: Boolean) :
    ArrayAdapter<String>(
        context, android.R.layout.simple_spinner_dropdown_item,
        list
    ) {

    /**
     * getDropDownView calls this too, so the row that is blocked and the row that is grayed are
     * always the same one.
     */
    override fun isEnabled(position: Int): Boolean {
        return !(hasHint && position == 0)
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tv = view as TextView
        if (isEnabled(position)) {
            tv.setTextColor(Color.BLACK)
        } else {
            tv.setTextColor(Color.GRAY)
        }
        return view
    }
}
