package com.quanerex.android.flox.engine.view_builders

import com.quanerex.android.flox.engine.flox_models.Updatable
import com.quanerex.android.flox.engine.flox_models.webview.WebviewMethod
import com.quanerex.android.flox.engine.widgets.webview.WebviewBrickView

/**
 * Listener that propagates data changes from the standard [Updatable] interface to the WebviewBrickView
 */
class WebviewUpdateListener(private val view: WebviewBrickView) : Updatable {

    /**
     * Null data or a missing method name sends nothing; data of another type throws on the cast.
     */
    override fun update(data: Any?) {
        (data as WebviewMethod?)?.let { method ->
            method.method?.let {
                view.webViewComponent.sendEvent(it, method.arguments)
            }
        }
    }

}
