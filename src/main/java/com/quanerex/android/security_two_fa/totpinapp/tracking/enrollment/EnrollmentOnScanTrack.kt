/*
 * On-scan enrollment event whose public constructor fills in the client id.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

internal data class EnrollmentOnScanTrack private constructor(
    override val id: String,
    override val groupId: String,
    override val clientId: String
) : BaseEnrollmentTrack(
    pathTrack = PathTrack.ENROLLMENT_ON_SCAN, id, groupId, clientId
) {
    /**
     * Fixes clientId to "enrollment_on_scan", so callers pass only id and group id.
     */
    constructor(id: String, groupId: String) : this(id, groupId, "enrollment_on_scan")
}
