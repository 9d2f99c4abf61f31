/*
 * Renders a bottom sheet whose content is a list component built from the items, events and output
 * of the same data. onBind first binds the inner list, then installs it as the sheet's content and
 * configures the listener, margins, fit, peek height, initial state, title and collapse on back.
 * Posted events either move the sheet between expanded and collapsed or pass through to the list,
 * and getOutput returns the list's output.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ListRowTypeRegistry
import com.tortadex.android.components.ui.component.list.ListComponentLayout
import com.tortadex.delta_components.model.component.BottomSheetComponentData
import com.tortadex.delta_components.model.component.BottomSheetComponentData.ChangeStateEvent
import com.tortadex.delta_components.model.component.BottomSheetComponentData.SwipeStateEvent
import com.tortadex.delta_components.model.component.InitialState
import com.tortadex.delta_components.model.component.TitleMode
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.list.ListComponentData
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetContentMargin
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.andesui.bottomsheet.title.AndesBottomSheetTitleMode

@ComponentConfiguration(
    dataType = BottomSheetComponentData::class, uiType = "bottom_sheet_component"
)
class BottomSheetLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var listManager: ListRowTypeRegistry? = null
) : FrameLayout(context, attrs, defStyleAttr), ComponentRenderer<ComponentDataProtocol>, OutputProvider {
    init {
        LayoutInflater.from(context).inflate(R.layout.components_component_bottom_sheet, this)
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val bottomSheet: AndesBottomSheet by lazyFindViewById(R.id.components_bottom_sheet)

    // The list is created on first use, which can be onBind, onEventPosted or getOutput, from the
    // listManager value at that moment. A registry assigned later never reaches the list, and the
    // same instance serves every later bind.
    private val internalList: ListComponentLayout by lazy {
        ListComponentLayout(context, listManager = listManager)
    }

    private fun setInitialState(data: BottomSheetComponentData) {
        // EXPANDED calls expand(), and every other value, including null, calls collapse().
        if (data.initialState == InitialState.EXPANDED) bottomSheet.expand() else bottomSheet.collapse()
    }

    override fun applyData(
        id: String,
        view: View,
        map: Map<String, Any?>?,
        triggerListener: ActionTrigger
    ): ComponentDataProtocol? =
        super.applyData(id, view, map, triggerListener) as BottomSheetComponentData

    override fun onBind(
        id: String, protocol: ComponentDataProtocol?, triggerListener: ActionTrigger
    ) {
        val data = protocol as BottomSheetComponentData

        // Only items, postable and observed events, and output carry over to the list; peek, fit,
        // title and initial state stay with the sheet.
        val lData = ListComponentData(
            data.items,
            postableEvents = data.postableEvents,
            observedEvents = data.observedEvents,
            output = data.output
        )

        // The list is bound before it is passed to setContent, so the sheet receives an already
        // populated view.
        internalList.onBind(id, lData, triggerListener)
        bottomSheet.setContent(internalList)
        // The listener receives this layout, the data, the trigger and the id, and it is set anew
        // on each bind.
        bottomSheet.setBottomSheetListener(BottomSheetEventListener(this, data, triggerListener, id))
        bottomSheet.setContentMargin(AndesBottomSheetContentMargin.NO_HORIZONTAL_MARGINS)
        bottomSheet.setFitContent(data.fitContent)
        // Peek height is taken from data.peek.number as is, with no pixel conversion here. The
        // initial expand or collapse runs only after content, fit and peek height are in place.
        bottomSheet.setPeekHeight(data.peek.number)
        setInitialState(data)

        // A null text leaves the title text and mode untouched. A non-null text uses WRAP_CONTENT
        // mode only for TitleMode.WRAP_CONTENT and ONE_LINE for any other value.
        data.text?.let { text ->
            bottomSheet.setTitleText(text)
            bottomSheet.setTitleMode(
                if (data.textMode == TitleMode.WRAP_CONTENT)
                    AndesBottomSheetTitleMode.WRAP_CONTENT
                else
                    AndesBottomSheetTitleMode.ONE_LINE
            )
        }

        // This is applied on every bind, whatever the data holds.
        bottomSheet.setCollapsableOnBack(true)
    }

    override fun onEventPosted(view: View, event: ComponentEvent, map: Map<String, Any>?) {
        // Super always gets a null map, while the inner list in the else branch gets the original
        // map.
        super.onEventPosted(view, event, null)
        // ChangeStateEvent picks expand() or collapse() from its flag, and SwipeStateEvent calls
        // expand() only from COLLAPSED. Every other event goes to the inner list, with the list
        // passed as the view.
        when (event) {
            is ChangeStateEvent ->
                if (event.expand) bottomSheet.expand() else bottomSheet.collapse()
            is SwipeStateEvent ->
                if (bottomSheet.getState() == AndesBottomSheetState.COLLAPSED) bottomSheet.expand() else bottomSheet.collapse()
            else ->
                internalList.onEventPosted(internalList, event, map)
        }
    }

    override fun getType(): Class<BottomSheetComponentData> = BottomSheetComponentData::class.java

    // This delegates entirely to the inner list, so calling it before any bind creates the list
    // through the lazy delegate before it has been bound.
    override fun getOutput(): Pair<String?, String> = internalList.getOutput()

    override fun applyData(
        id: String,
        view: View,
        protocol: ComponentDataProtocol?,
        triggerListener: ActionTrigger
    ) {
        super.applyData(id, view, protocol, triggerListener)
    }

    override fun applyBasicStyle(
        view: View,
        protocol: ComponentStyleProtocol?
    ) {
        super.applyBasicStyle(view, protocol)
    }

    override fun applyInitialState(view: View, state: ComponentState?) {
        super.applyInitialState(view, state)
    }

    companion object {
        /** The layout's sheet, whose state its listener keeps in step with the posted events. */
        @JvmStatic
        fun bottomSheetOf(layout: BottomSheetLayout): AndesBottomSheet = layout.bottomSheet
    }
}
