/*
 * When invoked, builds a network error screen config from the component's context strings and
 * onClickListener. Nothing sets errorCode here, so it stays null, and each call builds a new
 * config.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import com.tortadex.driver.R

internal class NetworkAndesFeedbackScreenErrorConfigLambda(
    private val component: NetworkErrorScreenComponent
) : () -> ErrorScreenConfig {
    override fun invoke(): ErrorScreenConfig {
        with(component) {
            with(ErrorScreenBuilder) {
                return ErrorScreenConfig(
                    title = context.getString(R.string.error_handler_core_network_title),
                    subtitle = context.getString(R.string.error_handler_core_network_subtitle),
                    retryListener = onClickListener
                )
            }
        }
    }
}
