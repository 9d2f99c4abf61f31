/*
 * Serializable event data that joins an optional header brick and a webview brick into one
 * container brick.
 */
package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.webview.WebviewBrickData
import java.io.Serializable

@Model
class RegisterAndRenderWebviewData(
    val headerBrick: FloxBrick<HeaderBrickData>?,
    val webviewBrick: FloxBrick<WebviewBrickData>?
) : Serializable, RegisterAndShowData {

    companion object {
        private const val CONTAINER_BRICK_PREFIX = "container_"
        private const val serialVersionUID = 6561922164016654779L
    }

    /**
     * Returns null when the webview brick or its id is missing. Otherwise a webview id of "w1"
     * gives a container "container_w1", with the header listed first even when it is null.
     */
    override fun getBrick(): FloxBrick<*>? = webviewBrick?.id?.let { id ->
        FloxBrickBuilder()
            .apply { bricks = listOf(headerBrick, webviewBrick) }
            .createBrick("$CONTAINER_BRICK_PREFIX$id", "container")
    }
}
