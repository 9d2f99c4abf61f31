/*
 * Sealed base for native camera tracks; it holds pathTrack, and each subclass supplies id and
 * groupId by overriding the abstract properties.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

sealed class NativeCameraTrack(
    val pathTrack: PathTrack,
    id: String,
    groupId: String?
) {
    abstract val groupId: String?

    abstract val id: String
}
