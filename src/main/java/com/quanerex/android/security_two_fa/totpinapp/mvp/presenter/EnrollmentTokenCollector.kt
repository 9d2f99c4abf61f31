/*
 * Reacts to the TransactionCode emitted when enrollment succeeds. It reads the transaction, client
 * and user IDs from the EnrollmentTokenActivity that the presenter holds as its view, and records
 * an enrollment-success tracking event that also carries the group ID and the code's enrollment
 * ID. It then opens the callback URL with the code attached and finishes the activity. The
 * presenter's view must be an EnrollmentTokenActivity whenever emit runs, or the casts throw
 * ClassCastException.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.mvp.EnrollmentTokenActivity
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentSuccessTrack2
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class is a collector that tracks the success of user enrollment,
 * opens the callback with the transaction code and finishes the current activity.
 *
 * */
internal class EnrollmentTokenCollector(
    val presenter: EnrollmentTokenPresenter,
    val callbackUrl: String
) : FlowCollector<TransactionCode> {

    /**
     * The tracking event is built and sent before any navigation, so the activity's fields are
     * still readable when they are copied into the event.
     */
    override suspend fun emit(value: TransactionCode) {
        val enrollmentActivity = presenter.view as EnrollmentTokenActivity
        val enrollmentId = value.enrollmentId
        // The tracker and group ID provider come from the activity's own presenter property, not
        // from the presenter passed to this collector.
        val activityPresenter = enrollmentActivity.presenter
        val transactionId = enrollmentActivity.transactionId
        val clientId = enrollmentActivity.clientId
        val userId = enrollmentActivity.userId
        val groupId = activityPresenter.groupIdProvider.getOrCreateGroupId()
        (activityPresenter.tracker
            .t(
                EnrollmentSuccessTrack2(
                    id = transactionId,
                    groupId = groupId,
                    clientId = clientId,
                    userId = userId,
                    enrollmentId = enrollmentId
                )
            ) as TrackSender)
            .send()
        val callbackActivity = presenter.view as EnrollmentTokenActivity
        callbackActivity.startActivity(SafeIntent(callbackActivity, presenter.buildCallbackUri(value, callbackUrl)))
        // Finishing removes the enrollment screen, so pressing back does not return to it.
        callbackActivity.finish()
    }
}
