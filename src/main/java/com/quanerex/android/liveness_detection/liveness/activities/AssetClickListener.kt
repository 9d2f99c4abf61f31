package com.quanerex.android.liveness_detection.liveness.activities

import android.view.View
import com.quanerex.android.liveness_detection.liveness.models.dto.Asset

/**
 * A view click listener that hands its asset to the activity; every mode does the same.
 *
 * @property activity the abstract liveness activity that handles the asset
 * @property asset the asset associated with the click view listener
 * @property mode the mode the listener was created with
 */
class AssetClickListener(
    val activity: AbstractLivenessActivity,
    val asset: Asset, val mode: Int) : View.OnClickListener {

    /**
     * The clicked view is never read, so a null view is accepted. Every mode value, known or not,
     * hands the same asset over.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.handleAsset(asset)

            1 -> activity.handleAsset(asset)

            2 -> activity.handleAsset(asset)

            else -> activity.handleAsset(asset)
        }

    }

}
