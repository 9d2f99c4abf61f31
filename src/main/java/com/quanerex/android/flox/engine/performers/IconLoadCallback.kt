/*
 * Turns an on-demand resource into an icon on a menu item or image view. renderSource reads the
 * stream into a BitmapDrawable and assigns it to target. renderFile hands file rendering to
 * FloxUtils, with this instance as the renderer.
 */
package com.quanerex.android.flox.engine.performers

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxUtils
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback
import java.io.File
import java.io.IOException
import okio.Source
import okio.buffer

class IconLoadCallback(
    val context: Context,
    val flox: Flox,
    val icon: String,
    val target: Any,
) : ResourceRenderer {

    override fun renderSource(name: String, view: View, resource: Source) {
        val icon = try {
            val buffered = resource.buffer()

            BitmapDrawable(context.resources, BitmapFactory.decodeStream(buffered.inputStream()))
                .also {
                    buffered.close()
                    resource.close()
                }
        } catch (ioException: IOException) {
            // this.icon is the icon name from the constructor, because the local icon here shadows
            // it.
            CrashReporter.reportException(
                TrackableException(flox.id + ": Cannot get icon " + this.icon + " from ODR"),
            )
            // A null drawable still reaches the target, which clears any icon it already shows.
            null
        }

        // A target that is neither a MenuItem nor an ImageView is left unchanged.
        when (target) {
            is MenuItem -> target.icon = icon
            is ImageView -> target.setImageDrawable(icon)
        }
    }

    override fun renderFile(name: String, view: View, file: File, callback: ImageLoadCallback?) =
        FloxUtils.renderFile(
            this,
            name,
            view,
            file,
            callback,
        )
}
