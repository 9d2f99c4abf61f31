/*
 * Click handler that passes its asset to the activity's executeAssetAction; a clickType of 0 does
 * nothing more than that.
 */
package com.quanerex.android.remedies.activities

import android.view.View
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.remedies.presenters.CustomCameraCompletionListener
import com.quanerex.android.remedies.presenters.CustomCameraPresenter

class AssetClickListener(val activity: CustomCameraActivity, val asset: Asset, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> activity.executeAssetAction(asset)
            else -> {
                activity.executeAssetAction(asset)
                val presenter = activity.presenter
                // Any other clickType also sets a completion listener on the presenter's media
                // player; if mediaPlayer is null, no listener is set.
                presenter.mediaPlayer?.setOnCompletionListener(CustomCameraCompletionListener(presenter))
            }
        }
    }
}
