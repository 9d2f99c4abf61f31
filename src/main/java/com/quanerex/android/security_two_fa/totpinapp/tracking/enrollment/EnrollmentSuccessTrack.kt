/*
 * Successful enrollment event whose enrollmentId TrackSender sends as enrollment_id, with no
 * status field.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

internal data class EnrollmentSuccessTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    val enrollmentId: String
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_SUCCESS, id, groupId, clientId)
