/*
 * Receives the outcome of the remote-resource load that LogoWidget starts for its placeholder. On
 * success it passes the widget's current bitmap to onBitmapLoaded when the logo has a non-empty
 * image, then calls host.d(); on failure it calls host.c().
 */
package com.quanerex.android.remedy.unified_onboarding.widgets

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener
import com.quanerex.android.remedy.unified_onboarding.dtos.Logo
import okio.Source

class LogoImageListener(
    val widget: LogoWidget,
    val logo: Logo
) : ViewLoadListener {

    override fun onSuccess(url: String, view: View, bitmap: Source) {
        if (logo.image.isNullOrEmpty()) {
        } else {
            // The cast needs logoImage to hold a BitmapDrawable by the time this runs, or it
            // throws ClassCastException.
            val image: Bitmap = (widget.logoImage.drawable as BitmapDrawable).bitmap
            widget.onBitmapLoaded(image)
        }
        widget.host.d()
    }

    override fun onFailure(url: String, view: View, throwable: Throwable) {
        widget.host.c()
    }
}
