/*
 * Shows a list component's values as rows of text in a ListView and sizes that ListView to the
 * full height of its rows, so the surrounding container scrolls rather than the list itself. bind
 * takes the DTO's data, maps each value to its text, installs an ArrayAdapter, then calls the
 * private ListView.set extension to fix the height. init inflates the layout, so the lazily found
 * list view exists before bind runs.
 */
package com.tortadex.driver.view.components.listlabels

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.driver.R
import com.tortadex.driver.model.components.list.ListComponentDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.components.ComponentBinder
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException

/**
 * Component layout to show a list of labels
 */
class ListLabelsComponentLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    ComponentBinder {

    private val listLabels: ListView by lazyFindViewById(R.id.melidriver_listlabels)

    init {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_listlabels, this, true)
        orientation = VERTICAL
        isScrollContainer = true
    }

    override fun bind(dto: ComponentDTO<*>) {
        // Any DTO that is not a ListComponentDTO makes this cast throw ClassCastException.
        val componentDto = dto as ListComponentDTO
        // With no data the view is just hidden; with data but null values it is hidden and a crash
        // report is sent as well.
        componentDto.data?.let { dataDTO ->
            visibility = View.VISIBLE
            val values = dataDTO.values?.map {
                it.text
            }?.toMutableList()
            values?.run {
                listLabels.adapter = ArrayAdapter(context, R.layout.melidriver_component_list_label_item, R.id.melidriver_listlabel_item, this)
                listLabels.set()
            } ?: this.run {
                visibility = View.GONE
                CrashReporter.reportWithContext("ListComponentDTO", "values in data is null", TrackableException("Don't show data in modal"))
            }
        } ?: run { visibility = View.GONE }
    }

    /**
     * Sizes the list view so that all of its items fit without scrolling.
     */
    private fun ListView.set() {
        val listAdapter = this.adapter ?: return
        var totalHeight = 0
        (0 until listAdapter.count).forEach { index ->
            val listItem = listAdapter.getView(index, null, this)
            // Each row is measured with no size limit so that it reports its natural height.
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            totalHeight += listItem.measuredHeight
        }
        val layoutParams = this.layoutParams
        // Dividers sit only between rows, hence count minus one; three rows of 40 px with a 2 px
        // divider give 120 + 2 × 2 = 124 px.
        layoutParams.height = totalHeight + dividerHeight * (listAdapter.count - 1)
        this.layoutParams = layoutParams
        this.requestLayout()
    }
}
