/*
 * Handles pull-to-refresh for either a flow activity or a flox webview, chosen by mode. When a
 * refresh fires, reference is cast to the matching type, so a mismatched pairing throws
 * ClassCastException.
 */
package com.tortadex.driver.presenterview.flow

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.step.scanner.util.QRTracker
import com.tortadex.driver.tracking.PageEventTracker
import com.quanerex.android.flox.engine.widgets.webview.WebviewBrickView

class FlowRefreshListener(val reference: Any, val mode: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Mode 0 refreshes a flow activity, any other mode a flox webview
        when (mode) {
            0 -> {
                val activity = reference as MeliDriverFlowActivity<*, *, *>
                // The spinner is turned off before the presenter's handleStepConnection call, so
                // hiding it never waits on that call.
                activity.swipeRefreshLayout?.isRefreshing = false
                (activity.presenterHolder.presenter as AbstractFlowPresenter).handleStepConnection("refresh_connection", false, null)
                // Logs the pull as a PULL_TO_REFRESH event whose path is the QRTracker base path
                // followed by pull_to_refresh.
                val trackingInfo: TrackDTO = TrackDTO.newEventTrack(
                    "PULL_TO_REFRESH",
                    null,
                    null,
                    QRTracker.getInstance().basePath + "pull_to_refresh",
                    null,
                    QRTracker.getInstance().expiryKey
                )
                PageEventTracker().startEventTracking(activity, trackingInfo)
            }
            else -> {
                (reference as WebviewBrickView).checkLoginAndLoad()
            }
        }
    }
}
