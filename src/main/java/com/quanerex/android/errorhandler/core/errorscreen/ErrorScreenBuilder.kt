/*
 * Shared helpers for the feedback-screen error components. At construction a component calls
 * applyErrorImages, which sets no image: it assigns a fresh tracking id and then an error code
 * derived from it. Later, createRetryAction turns the config's retry listener into a button. The
 * two getters load the network and server drawables.
 */
package com.quanerex.android.errorhandler.core.errorscreen

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.gms.common.annotation.KeepName
import com.tortadex.driver.R
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton
import com.quanerex.android.errorhandler.utils.ErrorCodeContext

/**
 * Helper class to build a ui_component_errorhandler error screen.
 * */
@KeepName
object ErrorScreenBuilder {

  @JvmStatic
  fun createRetryAction(context: Context,
      errorScreenConfig: ErrorScreenConfig): AndesFeedbackScreenButton? {
    // With no retryListener, no button is built and null is returned, so the screen offers no
    // retry.
    if(errorScreenConfig.retryListener != null) {
      val text = context.getString(R.string.ui_components_errorhandler_button_label)
      val action = errorScreenConfig.retryListener

      return AndesFeedbackScreenButton(text, action)
    }

    return null
  }

  @JvmStatic
  fun applyErrorImages(errorScreenConfig: ErrorScreenConfig, errorCodeContext: ErrorCodeContext) {
    // trackingId is replaced first so buildErrorCode receives the updated context; each call overwrites
    // errorCode on the config.
    errorCodeContext.trackingId = com.quanerex.android.errorhandler.core.ErrorCodeUtils.newTrackingId()
    errorScreenConfig.errorCode = com.quanerex.android.errorhandler.core.ErrorCodeUtils.buildErrorCode(errorCodeContext)
  }

  @JvmStatic
  fun getNetworkErrorImage(context: Context): Drawable? =
      ContextCompat.getDrawable(context, R.drawable.ui_components_errorhandler_view_network)

  @JvmStatic
  fun getServerErrorImage(context: Context): Drawable? =
      ContextCompat.getDrawable(context, R.drawable.ui_components_errorhandler_view_server)

}
