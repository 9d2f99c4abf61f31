/*
 * Runs EnrollProcess.beforeLogin with the given identifiers, and EnrollmentTokenCollector, holding
 * the callback, receives the results. If the upstream flow throws, the error is parsed, tracked,
 * and then the fallback is requested. If the fallback fails too, it finishes the screen. Because
 * catch only covers upstream errors, exceptions thrown inside the collector skip this path.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.quanerex.android.login.LoginUtils
import com.quanerex.android.security_two_fa.totpinapp.mvp.EnrollmentTokenActivity
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentErrorTrack2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Starts the enrollment; on failure the error is tracked and the fallback is requested.
 */
internal fun EnrollmentTokenPresenter.initEnrollment(
    userId: String,
    transactionId: String,
    groupId: String,
    osName: String,
    userAgent: String,
    siteId: String,
    callback: String
) {
    launch {
        EnrollProcess.beforeLogin(
            process = enrollProcess,
            userId = userId,
            transactionId = transactionId,
            groupId = groupId,
            osName = osName,
            userAgent = userAgent,
            siteId = siteId
        ).flowOn(dispatcher.main())
            .catch { throwable ->
                val error = LoginUtils.parseHttpError(throwable)
                // The view must be an EnrollmentTokenActivity. Any other type makes this cast
                // throw inside the error handler.
                val activity = view as EnrollmentTokenActivity
                val tokenPresenter = activity.presenter
                // The ids sent come from the activity, not from this function's parameters. The
                // error type is derived from the parsed HTTP error.
                EnrollmentErrorTrack2(
                    activity.transactionId,
                    tokenPresenter.groupIdProvider.getOrCreateGroupId(),
                    activity.clientId,
                    activity.userId,
                    TypeOfError.fromError(error)
                ).let(tokenPresenter.tracker::track).send()
                // The error event is sent before the fallback starts, so it is recorded even when
                // the fallback also fails.
                handleFallback()
            }
            .collect(EnrollmentTokenCollector(this@initEnrollment, callback))
    }
}
