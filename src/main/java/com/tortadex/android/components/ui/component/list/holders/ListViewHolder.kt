/*
 * Base holder for rows described by raw property maps. applyData turns a map into the subclass's
 * typed data by serializing it to JSON and parsing it back as dataClass. It then applies the
 * component's initial state, if it has one, and its basic style to the row view, and finally calls
 * the subclass's onBind. onStatus does nothing unless a subclass overrides it.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.util.applyBackground
import com.tortadex.android.components.util.applyVisibility
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.SerializationManager

abstract class ListViewHolder<T : ComponentDataProtocol>(private val holderView: View) : RecyclerView.ViewHolder(holderView) {

    abstract fun onBind(id: String, data: T, eventListener: ActionTrigger, selected: Boolean = false)
    open fun onStatus(status: String) {}

    abstract val dataClass: Class<T>

    private fun applyBasicStyle(style: ComponentStyleProtocol?) {
            n.c(holderView, style?.spacing)
            n.b(holderView, style?.outerSpacing)
            // Color.parseColor accepts strings such as "#FF0000" (giving 0xFFFF0000) and throws
            // IllegalArgumentException on an unknown string.
            style?.backgroundColor?.let { holderView.setBackgroundColor(Color.parseColor(it)) }
            style?.background?.let{holderView.applyBackground(it)}
    }

    fun applyData(id: String, data: Map<String, Any?>, eventListener: ActionTrigger, selected: Boolean): T {
        val json = SerializationManager.getParser().serialize(data)
        val obj = SerializationManager.getParser().deserialize(json, dataClass)
        if (obj is StatefulComponent) {
            applyInitialState(holderView, obj.initialState)
        }
        applyBasicStyle(obj.style)
        // onBind runs last, so anything it sets on the view wins over the state and style applied
        // above.
        onBind(id, obj, eventListener, selected)
        return obj
    }

    private fun applyInitialState(view: View, state: ComponentState?){
        // A null state, or a null field within it, leaves that property of the view unchanged.
        state?.visibility?.let {
            view.applyVisibility(it) }
        state?.enable?.let { view.isEnabled = it }
    }

}
