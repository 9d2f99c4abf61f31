/*
 * When invoked, reports component.errorTracker as a screen-type error trace through
 * ErrorTrackerManager, using the component's context; each invocation sends a new report.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

internal class CustomAndesFeedbackScreenOnViewCreatedLambda(
    private val component: CustomErrorScreenComponent
) : () -> Unit {
    override fun invoke() {
        ErrorTrackerManager.reportErrorTrace(
            component.errorTracker,
            ErrorVisualType.VISUAL_TYPE_SCREEN,
            component.context
        )
    }
}
