/*
 * Fills the landing screen's header title, description text and image container from a
 * LandingModel, then hands off to the base button setup.
 */
package com.quanerex.android.remedies.presenters

import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.remedies.activities.LandingActivity
import com.quanerex.android.remedies.models.dto.LandingModel
import com.quanerex.android.remedies.views.CameraRemediesView

class LandingPresenter : AbstractRemediesPresenter() {

    override fun setupButtons() {

        (view as? CameraRemediesView)?.run {
            (view as LandingActivity).binding.headerInclude.titleView.text = (model as LandingModel).getTitle()
        }

        (view as? CameraRemediesView)?.apply {
            (view as LandingActivity).binding.messageText.text = (model as LandingModel).description
        }

        (view as? CameraRemediesView)?.apply {
            // The asset view is built inside the landing image container, and
            // R.id.iv_landing_image is passed as its id.
            RemediesViewUtils.INSTANCE.createAssetView(
                (model as LandingModel).asset,
                (view as LandingActivity).binding.ivLandingImageContainer,
                R.id.iv_landing_image,
                (view as LandingActivity)
            )
        }

        // The base setup runs after the screen content has been set.
        super.setupButtons()
    }
}
