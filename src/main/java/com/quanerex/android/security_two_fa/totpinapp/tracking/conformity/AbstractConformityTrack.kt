/*
 * Base for the conformity events; each subclass passes its own fixed path and overrides the three
 * abstract properties from its constructor.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

@Suppress("UnnecessaryAbstractClass")
abstract class AbstractConformityTrack(
    val pathTrack: PathTrack,
    groupId: String,
    conformityType: ConformityTypeTrack
) {
    abstract val groupId: String
    abstract val conformityType: ConformityTypeTrack
    /**
     * Nullable so that a subclass can make id optional.
     */
    abstract val id: String?
}
