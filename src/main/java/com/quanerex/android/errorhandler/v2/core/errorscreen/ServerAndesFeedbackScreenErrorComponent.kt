/*
 * Supplies the server error screen's data. Its config comes lazily from
 * ServerAndesFeedbackScreenErrorConfigLambda and is forced at construction, so a code id and
 * errorCode exist from the start. That one config feeds both getErrorData and getErrorCode, and
 * the view-created hook reports errorCodeContext as a screen trace.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import android.content.Context
import android.view.View
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext

internal class ServerAndesFeedbackScreenErrorComponent(
    val context: Context,
    val errorCodeContext: ErrorCodeContext,
    val retryListener: View.OnClickListener?,
) : com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent {

    /**
     * Must stay declared above errorScreenConfig and the init block, because initialisers run in
     * declaration order and forcing the delegate while this field is still null would fail. The
     * lambda reads only constructor values, which are already set.
     */
    private val lazyErrorScreenConfig: Lazy<ErrorScreenConfig> = lazy(
        ServerAndesFeedbackScreenErrorConfigLambda(this)
    )

    /**
     * Each call builds new error data, a new button and a new drawable from the single cached
     * config.
     */
    override fun getErrorData(): com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData =
        with(ErrorScreenBuilder) {
            com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData(
                errorScreenConfig.title,
                errorScreenConfig.subtitle,
                getServerErrorImage(context),
                buildRetryAction(context, errorScreenConfig)
            )
        }

    override fun getErrorCode(): String? = errorScreenConfig.errorCode

    override fun onViewCreated(): () -> Unit = ServerAndesFeedbackScreenOnViewCreatedLambda(this)

    private val errorScreenConfig: ErrorScreenConfig by lazyErrorScreenConfig

    /**
     * Reading errorScreenConfig forces the lazy, so the config, code id and errorCode all exist
     * before a() or getErrorCode() can run.
     */
    init {
        ErrorScreenBuilder.bindErrorCode(errorScreenConfig, errorCodeContext)
    }
}
