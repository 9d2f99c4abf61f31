/*
 * Native camera track whose path is always NATIVE_CAMERA_LEAVING; id and group id are passed to
 * the sealed parent.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class LeavingTrack(
    override val id: String,
    override val groupId: String?
) : NativeCameraTrack(
    pathTrack = PathTrack.NATIVE_CAMERA_LEAVING,
    id = id,
    groupId = groupId
)
