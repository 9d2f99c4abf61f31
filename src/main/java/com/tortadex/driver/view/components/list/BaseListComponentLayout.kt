/*
 * Shared base for list components. The constructor inflates a RecyclerView with a vertical
 * LinearLayoutManager and a stable-id ListAdapter, takes its bind listener from createStateHolder,
 * and lets subclasses add their own setup through initialize. bindList copies the DTO rows into
 * the adapter, applies a divider style and may queue a deferred scroll. Row selections arrive as
 * OnRowSelectedEvent through EventBus, but only while the view is registered between onResume and
 * onStop. Each selection is kept in selectedValue, pushed to a SingleValueStateHolder, returned by
 * getOutput and saved in the Bundle.
 */
package com.tortadex.driver.view.components.list

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.preference.MarginDividerDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.tortadex.driver.R
import com.tortadex.driver.model.components.deliverylist.ListDTO
import com.tortadex.driver.model.components.event.OnRowSelectedEvent
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.LifecycleCallbacks
import com.tortadex.driver.view.components.ComponentBinder
import com.tortadex.driver.view.components.ComponentOutputSource
import com.tortadex.driver.view.components.list.adapter.ListAdapter
import com.tortadex.driver.view.components.list.adapter.OnItemBindListener
import com.tortadex.driver.view.components.list.decorator.NoOpItemDecoration

abstract class BaseListComponentLayout : LinearLayout, ComponentBinder, ComponentOutputSource, LifecycleCallbacks {

    protected var scrollPosition: Int = 0
    protected var lastScrollKey: String? = null
    protected lateinit var recyclerView: RecyclerView
    protected var selectedValue: String? = null
    protected lateinit var adapter: ListAdapter
    protected lateinit var rowBinder: OnItemBindListener
    protected var itemDecoration: RecyclerView.ItemDecoration? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?):
    this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) :
    super(context, attributeSet, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_list, this)
        recyclerView = findViewById(R.id.melidriver_component_list_recyclerview) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        adapter = ListAdapter(context).apply { setHasStableIds(true) }
        // createStateHolder and initialize run inside this superclass constructor, before a
        // subclass's own property initializers, so overrides must not rely on subclass fields.
        rowBinder = createStateHolder()
        adapter.listener = rowBinder

        recyclerView.adapter = adapter

        // The list stays hidden until bindList receives a DTO with data.
        visibility = View.GONE

        initialize()
    }

    protected abstract fun initialize()

    protected open fun createStateHolder(): OnItemBindListener {
        return SingleValueStateHolder()
    }

    override fun bind(dto: ComponentDTO<*>) {
        bindList(dto as ListDTO)
    }

    open fun bindList(dto: ListDTO) {
        val data = dto.data

        if(data == null) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        scrollPosition = data.focusedRow

        // A null values list keeps the previous rows, while a non-null one replaces them all.
        data.values?.let {
            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
        }

        // An unknown style name maps to null, the same as a missing style, so no decoration change
        // happens.
        val decoration: RecyclerView.ItemDecoration? = when (data.decoratorStyle) {
            null -> null

            "simple_line" -> DividerItemDecoration(context, LinearLayout.VERTICAL)

            "solid_top_with_margin" -> MarginDividerDecoration(context, true)

            "solid_with_margin" -> MarginDividerDecoration(context)

            "none" -> NoOpItemDecoration()

            else -> null
        }

        // Only the first non-null decoration is installed; once itemDecoration is set, later binds
        // with a different style leave the current one in place.
        if(itemDecoration == null && decoration != null) {
            // Replace any previous decorations with the configured one
            while(recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(decoration)
            itemDecoration = decoration
        }

        data.identificationFocusedRow?.let {
            // identificationFocusedRow acts as a scroll key: a scroll is queued only when the key
            // differs from the last one and focusedRow is not -1. Example: key "A" with focusedRow
            // 3 queues position 3, and rebinding with "A" and focusedRow 5 queues nothing.
            if(it != lastScrollKey && scrollPosition != -1) {
                lastScrollKey = it

                if ("last_item" == lastScrollKey) {
                    // "last_item" targets the final adapter row, counted after the rows above were
                    // replaced; with 10 rows this is position 9.
                    val pos = adapter.itemCount - 1
                    recyclerView.postDelayed(DeferredViewAction(this, pos, 0), 600)
                } else {
                    recyclerView.postDelayed(DeferredViewAction(this, scrollPosition, 0), 600)
                }
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) { }

    final override fun onStart() { }

    final override fun onResume() {
        // The check avoids registering twice when onResume repeats without an onStop in between.
        if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this)
        }
    }

    final override fun onPause() { }

    final override fun onStop() {
        if(de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this)
        }
    }

    final override fun onDestroy() { }

    final override fun onLowMemory() { }

    override fun getOutput(): String? {
        // A null or empty selection both yield the empty string.
        return if(TextUtils.isEmpty(selectedValue)) "" else selectedValue
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putString("selected", selectedValue)
    }

    final override fun restoreState(bundle: Bundle) {
        selectedValue = bundle.getString("selected")

        (rowBinder as? SingleValueStateHolder)?.let {
            it.selectedValue = selectedValue
            adapter.notifyDataSetChanged()
        }
    }

    open fun onEvent(onRowSelectedEvent: OnRowSelectedEvent) {
        selectedValue = onRowSelectedEvent.selectedRow
        (rowBinder as? SingleValueStateHolder)?.let {
            it.selectedValue = selectedValue
            adapter.notifyDataSetChanged()
        }
    }
}
