package com.quanerex.android.errorhandler.v2.core.errorscreen

/**
 * Stateless, so one shared instance serves every network screen.
 */
internal object NetworkAndesFeedbackScreenOnViewCreatedLambda : () -> Unit {
    override fun invoke() {
        // Network error screens are not tracked when the view is created
    }
}
