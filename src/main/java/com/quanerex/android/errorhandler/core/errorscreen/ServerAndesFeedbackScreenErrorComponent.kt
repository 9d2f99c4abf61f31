/*
 * Server variant of the feedback-screen error component. Its config is built once and lazily by
 * ServerErrorScreenConfigProvider from the server strings and retryListener. init stamps a
 * tracking id and error code onto that config. getErrorData adds the server image and retry
 * button, and onViewCreated returns a lambda that tracks the code as a screen error.
 */
package com.quanerex.android.errorhandler.core.errorscreen

import android.content.Context
import android.view.View
import com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent
import com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.utils.ErrorVisualType
import kotlin.Lazy

/**
 * Component that adds Server error screen to the screen.
 *
 * @param context [Context] required to create the Android view.
 * @param errorCodeContext [ErrorCodeContext] with the error code used track.
 * */
class ServerAndesFeedbackScreenErrorComponent(val context: Context,
    val errorCodeContext: ErrorCodeContext,
    val retryListener: View.OnClickListener?) : FeedbackScreenErrorComponent {

  /**
   * Declared before init, so the lazy holder exists when init forces it; the provider then reads
   * context and retryListener, which are already assigned.
   */
  private val configLazy: Lazy<ErrorScreenConfig> = lazy(
      ServerErrorScreenConfigProvider(this))
  private val config: ErrorScreenConfig
    get() = configLazy.value

  init {
    ErrorScreenBuilder.applyErrorImages(config, errorCodeContext)
  }

  override fun getErrorData(): AndesFeedbackScreenErrorData = AndesFeedbackScreenErrorData(config.title,
      config.subtitle, ErrorScreenBuilder.getServerErrorImage(context),
      ErrorScreenBuilder.createRetryAction(context, config))

  /**
   * Returns the code set in init; the config is created once, so repeated calls return the same
   * value.
   */
  override fun getErrorCode(): String? = config.errorCode

  override fun onViewCreated(): Function0<Unit> = {
    com.quanerex.android.errorhandler.core.ErrorCodeUtils.trackErrorCode(errorCodeContext, ErrorVisualType.VISUAL_TYPE_SCREEN)
  }
}
