/*
 * Turns one stored enrollment event into a tracked call and sends it. A caller first passes the
 * event to t, which keeps it in a_2. Then send starts a builder from the event's path, id and
 * group id, adds client_id and the fields chosen by the event's interfaces and concrete type,
 * sends it and clears a_2.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import androidx.core.text.d
import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTypeTrack

internal class TrackSender : d() {
    override fun send() {
        // A null a_2 skips the whole block, so calling send without a prior t sends nothing.
        with(a_2 as BaseEnrollmentTrack?) {
            this?.run {
                // The whole id is sent.
                y(this.pathTrack, this.id, this.groupId).withData("client_id", this.clientId)
                    .also { trackBuilder ->
                        if (this is ActionTrack) {
                            trackBuilder.withData("action", this.getAction())
                        }
                        // These checks can both apply, so an ErrorTrack gets type_of_error here
                        // and status in the when below.
                        if (this is ErrorTypeTrack) {
                            trackBuilder.withData("type_of_error", this.type)
                        }
                        // Only the first matching branch runs; for example, SuccessTrack("a", "g",
                        // "e") yields ENROLLMENT_ON_SCAN_END, client_id enrollment_on_scan,
                        // enrollment_id e and status true.
                        when (this) {
                            is EnrollmentTransparentTrack -> trackBuilder.withData("enrollment_user_id", this.userId)
                            is EnrollmentSuccessTrack -> trackBuilder.withData("enrollment_id", this.enrollmentId)
                            is EnrollmentReauthTrack -> this.reauthId?.let { reauthId ->
                                trackBuilder.withData("reauth_id", reauthId)
                            }
                            is ErrorTrack -> trackBuilder.withData("status", false)
                            is MassiveEnrollmentSuccessTrack -> {
                                trackBuilder.withData("enrollment_id", this.enrollmentId)
                                trackBuilder.withData("status", true)
                            }

                            is MassiveEnrollmentErrorTrack -> trackBuilder.withData("status", false)
                            is EnrollmentErrorTrack2 -> {
                                trackBuilder.withData("enrollment_user_id", this.userId)
                                trackBuilder.withData("status", false)
                            }

                            is EnrollmentSuccessTrack2 -> {
                                trackBuilder.withData("enrollment_user_id", this.userId)
                                trackBuilder.withData("enrollment_id", this.enrollmentId)
                                trackBuilder.withData("status", true)
                            }

                            is SuccessTrack -> {
                                trackBuilder.withData("enrollment_id", this.enrollmentId)
                                trackBuilder.withData("status", true)
                            }

                            else -> {}
                        }
                        trackBuilder?.send()
                    }
            }
        }

        // The event is cleared even when nothing was sent, so each t call feeds at most one send.
        a_2 = null
    }

    /**
     * Stores the event for the next send and returns this so the call can chain into send, and any
     * data that is not a BaseEnrollmentTrack makes the cast throw.
     */
    override fun t(data: Any?): d {
        a_2 = data as BaseEnrollmentTrack?
        return this
    }
}
