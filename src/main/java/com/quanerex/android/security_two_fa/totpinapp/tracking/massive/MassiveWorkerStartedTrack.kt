package com.quanerex.android.security_two_fa.totpinapp.tracking.massive

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class MassiveWorkerStartedTrack(
    internal val groupId: String
) {
    internal val path: PathTrack = PathTrack.MASSIVE_WORKER_STARTED
    /**
     * Fixed for every instance, so equality and hash depend only on groupId.
     */
    internal val id: String = "NA"

    // id takes part in the hash and the text form although it is not a constructor property
    override fun hashCode(): Int = id.hashCode() * 31 + groupId.hashCode()

    override fun toString(): String = "MassiveWorkerStartedTrack(id=$id, groupId=$groupId)"
}
