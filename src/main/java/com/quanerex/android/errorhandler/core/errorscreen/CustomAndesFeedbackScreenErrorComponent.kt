package com.quanerex.android.errorhandler.core.errorscreen

import android.content.Context
import com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent
import com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.errorhandler.utils.ErrorVisualType

/**
 * Component that adds custom error screen to the screen.
 *
 * @param context [Context] required to create the Android view.
 * @param errorScreenConfig [ErrorScreenConfig] with the error data.
 * @param errorCodeContext [ErrorCodeContext] with the error code used track.
 * */
class CustomAndesFeedbackScreenErrorComponent(private val context: Context,
    private val errorScreenConfig: ErrorScreenConfig,
    private val errorCodeContext: ErrorCodeContext) : FeedbackScreenErrorComponent {

  /**
   * Runs at construction so errorCode is set on the config before getErrorCode reads it; any
   * earlier errorCode on that config is replaced.
   */
  init {
    ErrorScreenBuilder.applyErrorImages(errorScreenConfig, errorCodeContext)
  }

  /**
   * No image is passed, and there is no retry button when retryListener is null.
   */
  override fun getErrorData(): AndesFeedbackScreenErrorData = AndesFeedbackScreenErrorData(errorScreenConfig.title,
      errorScreenConfig.subtitle, null, ErrorScreenBuilder.createRetryAction(context, errorScreenConfig))

  override fun getErrorCode(): String? = errorScreenConfig.errorCode

  /**
   * Tracking runs each time the returned function is invoked, not when onViewCreated is called.
   */
  override fun onViewCreated(): Function0<Unit> = {
    com.quanerex.android.errorhandler.core.ErrorCodeUtils.trackErrorCode(errorCodeContext, ErrorVisualType.VISUAL_TYPE_SCREEN)
  }
}
