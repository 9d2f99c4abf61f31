/*
 * Reauthentication event on the ENROLLMENT_REAUTH path, and TrackSender adds reauth_id only when
 * reauthId is not null.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

internal data class EnrollmentReauthTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    val reauthId: String?
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_REAUTH, id, groupId, clientId)
