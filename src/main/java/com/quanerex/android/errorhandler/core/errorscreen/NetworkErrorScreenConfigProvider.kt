package com.quanerex.android.errorhandler.core.errorscreen

import com.tortadex.driver.R
import kotlin.jvm.functions.Function0

/**
 * Network error screen config provider class that provides the confg data.
 *
 * @param component: Instance of the component we create.
 * */
internal class NetworkErrorScreenConfigProvider(private val component: NetworkErrorScreenComponent) : Function0<ErrorScreenConfig> {

  /**
   * Builds a new config on each call from the component's current context and onClickListener, so
   * an errorCode set on an earlier config is not kept.
   */
  override fun invoke(): ErrorScreenConfig {
    with(component) {
      return ErrorScreenConfig(
          title = context.getString(R.string.ui_components_errorhandler_network_title),
          subtitle = context.getString(
              R.string.ui_components_errorhandler_network_subtitle),
          retryListener = onClickListener
      )
    }
  }
}
