/*
 * Binds an onboarding row: the title and subtitle get their styled text, and the image is loaded
 * from its URL and given the spacing and outer spacing from the image's own style.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.util.applySpacing
import com.tortadex.android.components.util.applyStyledText
import com.tortadex.delta_components.model.component.list.OnBoardingRowComponents
import com.tortadex.driver.R

class OnBoardingViewHolder(val view: View):
    ListViewHolder<OnBoardingRowComponents>(view){

    /**
     * Views are looked up once when the holder is created and then reused on every bind.
     */
    private val title = view.findViewById<TextView>(R.id.component_title_onboarding)
    private val subtitle = view.findViewById<TextView>(R.id.component_sub_tittle_onboarding)
    private val image = view.findViewById<ImageView>(R.id.component_row_image_onboarding)

    override fun onBind(id: String, data: OnBoardingRowComponents, eventListener: ActionTrigger, selected: Boolean) {
        title.applyStyledText(data.titleText)
        subtitle.applyStyledText(data.subTitleText)

        image.loadImage(data.image.imageUrl)
        // This spacing applies only to the image view; it is separate from the row-level style
        // that the base class applies before onBind.
        image.applySpacing(data.image.style.spacing, data.image.style.outerSpacing)
    }

    override val dataClass: Class<OnBoardingRowComponents>
        get() = OnBoardingRowComponents::class.java
}
