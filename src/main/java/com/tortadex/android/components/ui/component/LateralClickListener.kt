/*
 * Turns clicks on an input component's side elements into an EventTrigger sent to the layout's
 * triggerListener. The two public constructors differ only in argument order: component first
 * selects kind 0 (image), and layout first selects kind 1 (action). onClick casts component to the
 * subtype that matches kind, so a mismatched pairing throws ClassCastException on click.
 */
package com.tortadex.android.components.ui.component

import android.view.View
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.component.LateralComponent

class LateralClickListener private constructor(
    val kind: Int,
    val layout: InputComponentLayout,
    val id: String,
    val component: LateralComponent
) : View.OnClickListener {

    constructor(component: LateralComponent, layout: InputComponentLayout, id: String) : this(0, layout, id, component)

    constructor(layout: InputComponentLayout, id: String, component: LateralComponent) : this(1, layout, id, component)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val imageComponent = component as LateralComponent.ImageComponent
                // A click on an image with no eventClick does nothing. An action component's event
                // is read without a null check.
                if (imageComponent.eventClick != null) {
                    layout.triggerListener
                        ?.trigger(EventTrigger(id, imageComponent.eventClick!!, null))
                }
            }
            else -> {
                layout.triggerListener?.trigger(
                    EventTrigger(
                        id,
                        (component as LateralComponent.ActionComponent).eventClick,
                        null
                    )
                )
            }
        }
    }
}
