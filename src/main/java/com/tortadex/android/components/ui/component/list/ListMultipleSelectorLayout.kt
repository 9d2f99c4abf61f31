/*
 * Shows a ListMultipleSelectorData as a vertical RecyclerView list of its values and reports each
 * selection as a posted event. onBind stores the output key and builds a fresh adapter, and
 * getOutput later reads that adapter's selected items. So until onBind has run, getOutput returns
 * a null key and a null value. The adapter callback receives the selected index and compares it
 * with the package count of the first value. The result picks which postable event goes to the
 * trigger listener. The applyData, style and state overrides only forward to super.
 */
package com.tortadex.android.components.ui.component.list

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.RecyclerViewExtension
import com.tortadex.android.components.ui.component.OutputProvider
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.list.ListMultipleSelectorData
import com.tortadex.delta_components.model.component.list.ReasonHeaderData
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R

@ComponentConfiguration(
    dataType = ListMultipleSelectorData::class,
    uiType = "list_multiple_selector"
)
class ListMultipleSelectorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), OutputProvider, ActionTrigger,
    ComponentRenderer<ComponentDataProtocol> {

    private var componentsRecycler: RecyclerViewExtension? = null
    private var adapter: ListMultipleSelectorAdapter? = null
    /**
     * Copied from data.output on each bind and returned as the first half of getOutput's pair.
     */
    private var outputKey: String? = null

    /**
     * Inflates components_list into this view, which supplies the components_recycler child looked
     * up in onBind.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.components_list, this)
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // With clipping turned off, item decorations and child shadows can draw past this layout's
        // padding and bounds.
        this.clipToPadding = false
        this.clipChildren = false
        this.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onBind(
        id: String,
        protocol: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Narrows the protocol to the typed overload; any other protocol type throws
        // ClassCastException here.
        onBind(id, protocol as ListMultipleSelectorData, triggerListener)
    }

    override fun applyData(
        id: String,
        view: View,
        map: Map<String, Any>,
        triggerListener: ActionTrigger
    ): ListMultipleSelectorData {
        // The result of super is cast, so a mismatched data type fails here instead of at the
        // caller.
        return super.applyData(id,
            view,
            map,
            triggerListener
        ) as ListMultipleSelectorData
    }

    fun onBind(id: String, data: ListMultipleSelectorData, triggerListener: ActionTrigger) {
        outputKey = data.output
        // A new adapter replaces the old one on every bind, so selections from an earlier bind are
        // not carried over.
        adapter = ListMultipleSelectorAdapter(data.values) { index ->
            val firstData = data.values.firstOrNull()
            val numberOfItems = firstData?.packages?.size ?: 0
            // With 3 packages in the first value, index 2 or higher posts COMPLETE_ITEM_SELECTION
            // and index 0 or 1 posts INCOMPLETE_ITEM_SELECTION. With no values the count is 0, so
            // any index of -1 or more counts as complete.
            if (numberOfItems - 1 <= index) {
                // If postableEvents is null or has no entry for the key, nothing is posted.
                data.postableEvents?.get("COMPLETE_ITEM_SELECTION")?.let {
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(id, it, null, triggerListener)
                }
            }else{
                data.postableEvents?.get("INCOMPLETE_ITEM_SELECTION")?.let {
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(id, it, null, triggerListener)
                }
            }
        }
        componentsRecycler = findViewById(R.id.components_recycler)
        // Fixed size tells RecyclerView that adapter content changes do not resize it, so it skips
        // requesting a layout for them.
        componentsRecycler?.setHasFixedSize(true)
        componentsRecycler?.adapter = adapter
        componentsRecycler?.layoutManager = LinearLayoutManager(context)
    }

    override fun applyData(
        id: String,
        view: View,
        protocol: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        super.applyData(id, view, protocol, triggerListener)
    }

    override fun applyBasicStyle(view: View, protocol: ComponentStyleProtocol?) {
        super.applyBasicStyle(view, protocol)
    }

    override fun applyInitialState(view: View, state: ComponentState?) {
        super.applyInitialState(view, state)
    }

    override fun getOutput(): Pair<String?, String?> {
        // Selected items are joined with commas, for example items a and c give "a,c". Before any
        // bind the adapter is null, so the value is null.
        val output = adapter?.selectedItems?.joinToString(",")
        return Pair(outputKey, output)
    }

    override fun getType() = ListMultipleSelectorData::class.java

    override fun onEventPosted(view: View, event: ComponentEvent, eventBinderMap: Map<String, Any>) {
        super.onEventPosted(view, event, null)
    }

    override fun trigger(trigger: EventTrigger) {}
}
