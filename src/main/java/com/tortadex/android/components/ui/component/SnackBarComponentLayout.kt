/*
 * Renders a two-part text bar as a component. onBind fills the start and end texts from
 * SnackBarComponentData and shows or hides the whole view. It also wires an optional click on the
 * end text that posts an event through the trigger listener.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.component.SnackBarComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R

@ComponentConfiguration(
    dataType = SnackBarComponentData::class,
    uiType = "snackbar_component"
)
class SnackBarComponentLayout(context: Context) :
    ConstraintLayout(context), ComponentRenderer<ComponentDataProtocol> {

    private val textViewStartLazy =
        lazyFindViewById<TextView>(R.id.components_snackbar_textview_start)

    private val textViewStart: TextView
        get() = textViewStartLazy.value

    private val textViewEndLazy =
        lazyFindViewById<TextView>(R.id.components_snackbar_textview_end)

    private val textViewEnd: TextView
        get() = textViewEndLazy.value

    init {
        // Inflated in the constructor, so the lazy lookups of the two text views find them later.
        LayoutInflater.from(context).inflate(R.layout.components_snackbar, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    //region ComponentProvider

    override fun applyData(
        id: String,
        view: View,
        args: Map<String, Any?>,
        triggerListener: ActionTrigger?
    ): ComponentDataProtocol {
        // Delegates unchanged to the ComponentRenderer default.
        return super.applyData(id, view, args, triggerListener)
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        data as SnackBarComponentData

        textViewStart.applyText(data.textStart)
        textViewEnd.applyText(data.textEnd)

        // Only an explicit true shows the bar; false or a missing flag hides it.
        if (data.visible == true) {
            show()
        } else {
            hide()
        }

        // The end text only becomes clickable when postableEvents holds
        // EVENT_ON_CLICK_SNACKBAR_END. The listener gets the trigger listener, the component id
        // and that event id. A later bind without the id leaves any listener set earlier in place.
        data.postableEvents?.let { eventMap ->
            eventMap["EVENT_ON_CLICK_SNACKBAR_END"]?.let {
                textViewEnd.setOnClickListener(
                    TriggerClickListener(
                        triggerListener,
                        id,
                        it,
                        6
                    )
                )
            }
        }
    }

    override fun onEventPosted(
        view: View,
        event: ComponentEvent?,
        args: Map<String, Any?>?
    ) {
        // Forwards to the renderer default with args dropped, and has no handling of its own.
        super.onEventPosted(view, event, null)
    }

    override fun getType() = SnackBarComponentData::class.java

    //endregion

    companion object {
        const val defaultValue = 0
    }
}
