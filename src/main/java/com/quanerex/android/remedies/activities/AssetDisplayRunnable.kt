/*
 * Swaps the activity's progress bar for the view of a new asset. An existing bar is either
 * animated out (delayed) or removed at once. The asset view is then either built inline or
 * scheduled on the main looper as an ActivityTask.
 */
package com.quanerex.android.remedies.activities

import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import com.tortadex.driver.R
import com.quanerex.android.liveness_detection.liveness.activities.ActivityTask
import com.quanerex.android.remedies.models.dto.Asset

class AssetDisplayRunnable(val activity: CustomCameraActivity, val asset: Asset?, val delayed: Boolean, val useAltFlow: Boolean) : Runnable {
    val showProgress: Boolean = false

    override fun run() {
        // Stays 0 unless a bar is being animated out; in that case the asset view waits 600 ms.
        var delay = 0L
        val hadProgressBar: Boolean
        if (activity.hasProgressBar()) {
            hadProgressBar = true
            if (showProgress) {
                // Carry the current progress over to the asset's progress bar configuration
                val bar = activity.progressBarContainer?.findViewById<ProgressBar>(R.id.iv_progress_bar)!!
                val progress = bar.progress
                asset?.getProgressBarConfiguration()?.setProgressFrom(progress)
            }
            if (delayed) {
                delay = 600L
                activity.animateProgressBarOut()
            } else {
                activity.removeProgressBar()
            }
        } else {
            hadProgressBar = false
        }
        if (asset != null) {
            // The view is built inline only after a bar was removed at once. With no bar, the task
            // is posted with delay 0; with a delayed bar, it is posted with delay 600.
            if (!delayed && hadProgressBar) {
                activity.progressBarContainer = activity.createAssetView(asset, useAltFlow)
            } else {
                Handler(Looper.getMainLooper()).postDelayed(ActivityTask(activity, asset, useAltFlow), delay)
            }
        }
    }
}
