/*
 * Describes one code-building event: ids, operation, code type, time and optional client and
 * enrollment ids.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.code

import com.quanerex.android.security_two_fa.totpinapp.tracking.OperationCodeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfCodeTrack

data class CodeTrack(
    val id: String,
    val groupId: String,
    val operation: OperationCodeTrack,
    val typeOfCode: TypeOfCodeTrack,
    val timeOfCode: Long,
    val clientId: String?,
    val enrollmentId: String?
) {
    /**
     * A body property, so equals, hashCode and copy ignore it, and every instance reports
     * BUILD_CODE.
     */
    val path = PathTrack.BUILD_CODE
}
