package com.quanerex.android.errorhandler.core.errorscreen

import com.tortadex.driver.R

/**
 * Server error screen config provider class that provides the confg data.
 *
 * @param component: Instance of the component we create.
 * */
internal class ServerErrorScreenConfigProvider(private val component: ServerAndesFeedbackScreenErrorComponent) : Function0<ErrorScreenConfig> {

  /**
   * Runs once per component through its lazy config; createRetryAction yields no button when
   * retryListener is null.
   */
  override fun invoke(): ErrorScreenConfig {
    with(component) {
      return ErrorScreenConfig(
          title = context.getString(R.string.ui_components_errorhandler_server_title),
          subtitle = context.getString(R.string.ui_components_errorhandler_server_subtitle),
          retryListener = retryListener
      )
    }
  }
}
