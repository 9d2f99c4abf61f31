/*
 * Renders a pair of ActionComponentLayout buttons from one TwoActionComponentData. Each button is
 * bound with its own derived id and the shared trigger listener, then styled from its own data.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.TwoActionComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R

@ComponentConfiguration(
    dataType = TwoActionComponentData::class,
    uiType = "two_action_component"
)
public class TwoActionComponentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    ComponentRenderer<ComponentDataProtocol> {

    override fun getType() = TwoActionComponentData::class.java

    val buttonStartView: ActionComponentLayout by lazyFindViewById(R.id.components_action_start_button)

    val buttonEndView: ActionComponentLayout by lazyFindViewById(R.id.components_action_end_button)

    init {
        LayoutInflater.from(context).inflate(R.layout.components_component_two_action, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(id: String, data: ComponentDataProtocol, triggerListener: ActionTrigger) {
        data as TwoActionComponentData

        // The suffixes keep the two buttons' ids apart. For example, id "pay" gives "pay-start"
        // and "pay-end".
        buttonStartView.bind("$id-start", data.buttonStart, triggerListener)
        buttonEndView.bind("$id-end", data.buttonEnd, triggerListener)

        // Each button's style is applied after it is bound, using that button's style from the
        // data.
        buttonStartView.applyBasicStyle(buttonStartView, data.buttonStart.style)
        buttonEndView.applyBasicStyle(buttonEndView, data.buttonEnd.style)
    }
}
