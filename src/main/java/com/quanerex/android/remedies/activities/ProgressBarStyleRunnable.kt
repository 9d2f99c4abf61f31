/*
 * Restyles the activity's progress bar from an asset's progress bar and figure configurations.
 * actionType 0 only re-posts this work with actionType 1 through runOnUiThread, so the view
 * changes run on the UI thread. Any other value recolours the bar's layers, then sets or animates
 * its progress. When redraw is enabled, it also restyles the last figure overlay.
 */
package com.quanerex.android.remedies.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.widget.ProgressBar
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.liveness_detection.liveness.animations.ProgressBarAnimation
import com.quanerex.android.remedies.models.dto.Asset

class ProgressBarStyleRunnable(val activity: CustomCameraActivity, val asset: Asset, val actionType: Int) : Runnable {

    override fun run() {
        when (actionType) {
            0 -> activity.runOnUiThread(ProgressBarStyleRunnable(activity, asset, 1))
            else -> {
                if (activity.hasProgressBar()) {
                    val containerBar = activity.progressBarContainer
                    val bar = containerBar?.findViewById<ProgressBar>(R.id.iv_progress_bar)
                    bar!!
                    // Expects a LayerDrawable with the background at index 0 and the progress fill
                    // at index 1; any other drawable type throws ClassCastException.
                    val layers = bar.progressDrawable as LayerDrawable
                    val bgDrawable = layers.getDrawable(0)
                    val progressDrawable = layers.getDrawable(1)
                    // A null or empty colour string leaves the layer as it is. A non-empty string
                    // that Color.parseColor cannot read throws IllegalArgumentException. SRC mode
                    // paints the whole layer in the parsed colour.
                    if (!asset.getProgressBarConfiguration().getBackgroundColor().isNullOrEmpty()) bgDrawable.setColorFilter(Color.parseColor(asset.getProgressBarConfiguration().getBackgroundColor()), PorterDuff.Mode.SRC)
                    if (!asset.getProgressBarConfiguration().getProgressColor().isNullOrEmpty()) progressDrawable.setColorFilter(Color.parseColor(asset.getProgressBarConfiguration().getProgressColor()), PorterDuff.Mode.SRC)
                    // Wrapping layer 1 in a left-anchored horizontal ClipDrawable makes the
                    // recoloured fill draw only up to the current progress, starting from the
                    // left.
                    val clip = ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    layers.setDrawableByLayerId(layers.getId(1), clip)
                    bar.progressDrawable = layers
                    // With animation on, progress runs from progressFrom to progressTo over
                    // delayBetweenAction milliseconds. Without it, progress is set straight to
                    // progressFrom and progressTo is not used.
                    if (asset.getProgressBarConfiguration().isDoAnimation()) {
                        val progressBarAnimation = ProgressBarAnimation(bar, asset.getProgressBarConfiguration().getProgressFrom().toFloat(), asset.getProgressBarConfiguration().getProgressTo().toFloat(), 1)
                        progressBarAnimation.duration = asset.getProgressBarConfiguration().getDelayBetweenAction()
                        bar.startAnimation(progressBarAnimation)
                    } else {
                        bar.progress = asset.getProgressBarConfiguration().getProgressFrom()
                    }

                    if (asset.getFigureConfiguration().isReDraw() && asset.getFigureConfiguration().isReDraw()) {
                        val overlayWithFigureView = RemediesViewUtils.lastFigureOverlay
                        if (overlayWithFigureView != null) {
                            val strokeWidth = asset.getFigureConfiguration().getStrokeWidth()
                            val backgroundColor = asset.getFigureConfiguration().getStrokeColor()
                            val progressColor = asset.getFigureConfiguration().getStrokeColor()

                            // The stroke width and both overlay colours come from the figure
                            // configuration; invalidate then schedules a redraw with them.
                            overlayWithFigureView.setStrokeWidth(strokeWidth.toFloat())
                            overlayWithFigureView.setBackgroundColor(backgroundColor)
                            overlayWithFigureView.setProgressColor(progressColor)
                            RemediesViewUtils.lastFigureOverlay?.invalidate()
                        }
                    }
                }
            }
        }
    }
}
