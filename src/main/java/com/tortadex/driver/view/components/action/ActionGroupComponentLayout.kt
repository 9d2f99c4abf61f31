/*
 * Wraps three action slots, inflated from one layout, as a single group view that is bound from
 * one group DTO. The three child lookups are lazy, so they resolve on first use, which is after
 * the constructor has inflated the children. bind either hides the whole group or hands each slot
 * its own data. onEventOccurred forwards every observed event to all three slots.
 */
package com.tortadex.driver.view.components.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.components.action.ActionComponentGroupDTO
import com.tortadex.driver.model.components.action.ActionComponentGroupDataDTO
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.components.ComponentBinder
import com.tortadex.driver.view.components.ComponentEventListener

class ActionGroupComponentLayout : ConstraintLayout, ComponentBinder, ComponentEventListener {
    /**
     * The cast fails at first access if the inflated view with this id is missing or is not an
     * ActionComponentLayout.
     */
    val actionFirst by lazy { findViewById<View>(R.id.melidriver_first_action) as ActionComponentLayout }
    val actionSecondary by lazy { findViewById<View>(R.id.melidriver_secondary_action) as ActionComponentLayout }
    val actionTertiary by lazy { findViewById<View>(R.id.melidriver_tertiary_action) as ActionComponentLayout }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_action_group, this)
        // Width fills the parent and height wraps the slots, replacing whatever params the view
        // had before.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams = params
    }

    /**
     * Any DTO that is not an ActionComponentGroupDTO makes the cast throw ClassCastException.
     */
    override fun bind(dto: ComponentDTO<*>) {
        (dto as ActionComponentGroupDTO).let {
            if (it.data == null) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                val data = it.data

                // Each slot receives its own entry, which is null when that action is absent.
                actionFirst.renderData(data?.actionFirst)
                actionSecondary.renderData(data?.actionSecond)
                actionTertiary.renderData(data?.actionThird)
            }
        }
    }

    /**
     * Events reach all three slots even when a slot got null data in bind.
     */
    override fun onEventOccurred(eventDTO: ComponentObservedEventDTO) {
        actionFirst.onEventOccurred(eventDTO)
        actionSecondary.onEventOccurred(eventDTO)
        actionTertiary.onEventOccurred(eventDTO)
    }
}
