/*
 * When invoked, builds the server error screen config: the server title, the server subtitle with
 * the support prompt appended after a blank line, and the component's retryListener. The
 * component's init block fills in its errorCode afterwards.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import com.tortadex.driver.R

internal class ServerAndesFeedbackScreenErrorConfigLambda(
    private val component: ServerAndesFeedbackScreenErrorComponent
) : () -> ErrorScreenConfig {
    override fun invoke(): ErrorScreenConfig {
        with(component) {
            with(ErrorScreenBuilder) {
                return ErrorScreenConfig(
                    title = context.getString(R.string.error_handler_core_server_title),
                    subtitle = appendSupportPrompt(
                        context.getString(R.string.error_handler_core_server_subtitle),
                        context
                    ),
                    retryListener = retryListener
                )
            }
        }
    }
}
