/*
 * Creates a WebviewBrickView for webview bricks and binds it to the brick's data. The url,
 * authentication mode and optional refresh mode are copied onto the view, and method updates reach
 * the view through a WebviewUpdateListener. A live-data observer then carries later refresh-mode
 * changes to the view.
 */
package com.quanerex.android.flox.engine.view_builders

import android.view.View
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.webview.WebviewBrickData
import com.quanerex.android.flox.engine.widgets.webview.WebviewBrickView

/**
 * Standard widget that allows rendering [FloxBrick] from a webview
 */
class WebviewBrickViewBuilder : BrickViewBuilder {

    override fun buildContainer(flox: Flox): View = WebviewBrickView(flox.currentContext!!, flox.id)

    /**
     * Every brick gets a fresh view, built the same way as the container.
     */
    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View = buildContainer(flox)

    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) {
        view as WebviewBrickView
        (brick.data as WebviewBrickData?)?.let { data ->
            val url = data.getUrl()
            // With a null url the view is left unconfigured and the problem is reported, but the
            // observer below is still registered.
            if (url == null) {
                CrashReporter.reportException(TrackableException("${flox.floxModule}: Cannot bind webviewBrick with null url"))
            } else {
                data.setUpdateDelegate(WebviewUpdateListener(view))

                val authenticationMode: String? = data.authenticationMode
                val refreshMode: String? = data.refreshMode

                view.url = url
                // A missing authentication mode is parsed as "none".
                view.loginReceiver.helper.parseMode(authenticationMode ?: "none")
                if (refreshMode != null) {
                    view.setRefreshMode(refreshMode)
                }
            }
        }
        brick.liveData?.observe(flox.activity!!, BrickDataObserver(flox, brick.id!!, view))
    }

}
