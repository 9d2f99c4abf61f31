/*
 * Shows a titled row of three circular badge actions, each paired with a text label, all filled
 * from one group DTO. The constructor inflates the layout and sets a top margin. The lazy view
 * lookups depend on that inflation having already run. bind hides the whole view when the group
 * has no data. Otherwise it sets the group title and sends each of the three actions through
 * bindAction. bindAction either collapses a slot or fills its label, icon and click handling.
 * Unlike the plain action group, this view does not take observed events.
 */
package com.tortadex.driver.view.components.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.CircularActionComponentGroupDTO
import com.tortadex.driver.model.components.action.CircularComponentGroupDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.ComponentBinder
import com.tortadex.driver.view.components.ImageCircularBadgeView

class CircularActionGroupComponentLayout : ConstraintLayout, ComponentBinder {
    val title by lazy { findViewById<TextView>(R.id.melidriver_circular_action_group_title) }
    val actionFirst by lazy { findViewById<ImageCircularBadgeView>(R.id.melidriver_circular_action_group_first) }
    val actionFirstTitle by lazy { findViewById<TextView>(R.id.melidriver_circular_action_group_first_text) }
    val actionSecondary by lazy { findViewById<ImageCircularBadgeView>(R.id.melidriver_circular_action_group_second) }
    val actionSecondaryTitle by lazy { findViewById<TextView>(R.id.melidriver_circular_action_group_second_text) }
    val actionTertiary by lazy { findViewById<ImageCircularBadgeView>(R.id.melidriver_circular_action_group_third) }
    val actionTertiaryTitle by lazy { findViewById<TextView>(R.id.melidriver_circular_action_group_third_text) }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(R.layout.melidriver_component_circular_action_group, this)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // getDimension returns pixels as a float and toInt truncates it, so 24.6 px becomes a 24
        // px top margin.
        params.setMargins(
            0,
            this.resources.getDimension(R.dimen.melidriver_layout_margin_xl).toInt(),
            0,
            0
        )
        this.layoutParams = params
    }

    /**
     * Binds one slot using the action's label, icon and click setup. The caller passes the badge
     * and its label view together.
     */
    fun bindAction(
        dto: ActionComponentDataDTO?,
        view: ImageCircularBadgeView,
        titleView: TextView
    ) {
        // GONE on both views makes the missing action take no space in the row.
        if (dto == null) {
            titleView.visibility = GONE
            view.visibility = GONE
        } else {
            ViewUtils.setHtmlText(titleView, dto.label)
            // When the icon is null, setImage is skipped, so the badge keeps any image it already
            // showed.
            dto.icon?.let { view.setImage(ViewUtils.getImageResId(context, it)) }
            ClickableViewUtils.setUpClickableView(view, dto)
            // This re-shows the badge if an earlier bind with a null action had set it to GONE.
            view.visibility = VISIBLE
        }
    }

    /**
     * Any DTO that is not a CircularActionComponentGroupDTO makes the cast throw
     * ClassCastException.
     */
    override fun bind(dto: ComponentDTO<*>) {
        (dto as CircularActionComponentGroupDTO).let {
            if (it.data == null) {
                this.visibility = GONE
            } else {
                this.visibility = VISIBLE

                // The data is cast to CircularComponentGroupDataDTO on each access, and that cast
                // throws if the data is of another type.
                ViewUtils.setHtmlText(title, (it.data as CircularComponentGroupDataDTO).title)

                (it.data as CircularComponentGroupDataDTO).actionFirst.let { dto ->
                    bindAction(dto, actionFirst, actionFirstTitle)
                }
                (it.data as CircularComponentGroupDataDTO).actionSecond.let { dto ->
                    bindAction(dto, actionSecondary, actionSecondaryTitle)
                }
                (it.data as CircularComponentGroupDataDTO).actionThird.let { dto ->
                    bindAction(dto, actionTertiary, actionTertiaryTitle)
                }
            }
        }
    }
}
