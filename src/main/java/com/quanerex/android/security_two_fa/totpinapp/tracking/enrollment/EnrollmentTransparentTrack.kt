/*
 * Marks an enrollment on the ENROLLMENT_TRANSPARENT path; userId is kept for equality and the text
 * form but is not passed to BaseEnrollmentTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class EnrollmentTransparentTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    val userId: String
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_TRANSPARENT, id, groupId, clientId)
