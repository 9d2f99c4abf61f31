/*
 * Decodes a resource's bytes into a Drawable and passes it to the callback given at construction,
 * while file rendering is handed to FloxUtils.renderFile with this renderer.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.graphics.drawable.Drawable
import android.view.View
import com.quanerex.android.flox.engine.flox_models.FloxUtils
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback
import java.io.File
import okio.Source
import okio.buffer

class DrawableResourceRenderer(
    private val resourceRenderer: (Drawable) -> Unit
) : ResourceRenderer {

    override fun renderSource(resourceName: String, view: View?, source: Source) {
        // use closes the buffered source, and the source it wraps, whether or not decoding
        // succeeds.
        source.buffer().use {
            // createFromStream returns null for undecodable bytes, and then the callback is
            // skipped; the view argument is never read.
            Drawable.createFromStream(it.inputStream(), resourceName)?.let { drawable ->
                resourceRenderer.invoke(drawable)
            }
        }
    }

    override fun renderFile(id: String, view: View, file: File, listener: ImageLoadCallback?) {
        FloxUtils.renderFile(this, id, view, file, listener)
    }

}
