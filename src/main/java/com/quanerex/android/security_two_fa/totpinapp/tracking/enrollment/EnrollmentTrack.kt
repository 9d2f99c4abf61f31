/*
 * Plain enrollment event on the ENROLLMENT path, and TrackSender adds only client_id to it.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

internal data class EnrollmentTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT, id, groupId, clientId)
