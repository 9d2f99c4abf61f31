/*
 * Fills the congrats screen from the CongratsModel: it sets the title and subtitle, builds the
 * asset view inside the header container, and then applies status-bar and background colors
 * according to the model's status. Each step re-reads the view and skips its work when no view is
 * attached. The base setupButtons runs only after all of this content is in place.
 */
package com.quanerex.android.remedies.presenters

import android.widget.RelativeLayout
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CongratsActivity
import com.quanerex.android.remedies.databinding.ActivityCongratsBinding
import com.quanerex.android.remedies.models.dto.CongratsModel
import com.quanerex.android.remedies.views.CongratsView

/**
 * This is Presenter class for congratulation screen.
 * this class is responsible for setting text, image and colors according to the congrats model.
 */
class CongratsPresenter : AbstractRemediesPresenter() {

    override fun setupButtons() {
        (view as CongratsView?)?.let {
            // The header title view is cast to AndesTextView before its text is assigned.
            val title = (model as CongratsModel).getTitle()
            ((it as CongratsActivity).binding
                .ivCongratsHeader.ivCongratsTitle as AndesTextView).text = title
        }

        (view as CongratsView?)?.let {
            val subtitle = (model as CongratsModel).subtitle
            (it as CongratsActivity).binding.ivCongratsSubtitle.text = subtitle
        }

        (view as CongratsView?)?.let {
            val asset = (model as CongratsModel).asset
            val activity: AbstractActivity<*, *, *, *, *> = it as CongratsActivity
            val container = (activity.binding as ActivityCongratsBinding)
                .ivCongratsHeader.ivHeaderCongratsImageContainer as RelativeLayout
            // The asset view is created inside the header's RelativeLayout container under the
            // iv_congrats_image id.
            RemediesViewUtils.INSTANCE.createAssetView(asset, container, R.id.iv_congrats_image, activity)
        }

        // Only the exact strings "warning", "error" and "success" change the colors. Any other
        // value, including null, keeps the screen's default colors.
        when ((model as CongratsModel).status) {
            "warning" -> {
                (view as CongratsView?)?.let { (it as AbstractActivity<*, *, *, *, *>).setStatusBarColor(R.color.iv_status_bar_warning) }
                (view as CongratsView?)?.let { (it as CongratsActivity).changeBackgroundColor(R.color.iv_background_warning) }
            }

            "error" -> {
                (view as CongratsView?)?.let { (it as AbstractActivity<*, *, *, *, *>).setStatusBarColor(R.color.iv_status_bar_error) }
                (view as CongratsView?)?.let { (it as CongratsActivity).changeBackgroundColor(R.color.iv_background_error) }
            }

            "success" -> {
                (view as CongratsView?)?.let { (it as AbstractActivity<*, *, *, *, *>).setStatusBarColor(R.color.iv_status_bar_success) }
                (view as CongratsView?)?.let { (it as CongratsActivity).changeBackgroundColor(R.color.iv_background_success) }
            }
        }

        // The superclass setup runs last, after the text, asset and colors have been applied.
        super.setupButtons()
    }
}
