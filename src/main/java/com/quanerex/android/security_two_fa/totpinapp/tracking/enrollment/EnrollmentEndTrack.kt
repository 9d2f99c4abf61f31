/*
 * Enrollment end events whose tracking path is picked by which constructor a subclass calls.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

sealed class EnrollmentEndTrack : BaseEnrollmentTrack {

    /**
     * A kind of 1 picks the massive end path, and any other number picks the on-scan end path.
     */
    constructor(
        id: String,
        groupId: String,
        clientId: String,
        kind: Int
    ) : super(pathTrack = if (kind == 1) PathTrack.ENROLLMENT_MASSIVE_END else PathTrack.ENROLLMENT_ON_SCAN_END, id, groupId, clientId)

    /**
     * Only the String type of kind matters here, because its value is never read.
     */
    constructor(
        id: String,
        groupId: String,
        clientId: String,
        kind: String
    ) : super(pathTrack = PathTrack.ENROLLMENT_TRANSPARENT_END, id, groupId, clientId)
}
