/*
 * Groups serialized constraints into immediate and triggered lists that share one optional
 * tracking. Every field defaults to null, so callers must treat an absent list as null, not empty.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ConstraintsDTO(
    val immediateConstraints: List<ConstraintDTO>? = null,
    val triggeredConstraints: List<ConstraintDTO>? = null,
    val tracking: ConstraintTracking? = null
) : Serializable
