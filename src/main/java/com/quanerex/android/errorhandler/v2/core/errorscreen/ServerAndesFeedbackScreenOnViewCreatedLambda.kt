/*
 * When invoked, reports the component's errorCodeContext as a screen-type trace through
 * ErrorTrackerManager, using the component's context; every invocation sends another report.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

internal class ServerAndesFeedbackScreenOnViewCreatedLambda(
    private val component: ServerAndesFeedbackScreenErrorComponent
) : () -> Unit {
    /**
     * Reports errorCodeContext, whose code id was assigned when the component was constructed.
     */
    override fun invoke() {
        ErrorTrackerManager.reportErrorTrace(
            component.errorCodeContext,
            ErrorVisualType.VISUAL_TYPE_SCREEN,
            component.context
        )
    }
}
