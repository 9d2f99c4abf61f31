/*
 * Exposes a selector returning a ConstraintsSnapshot's triggered constraints, which
 * TriggeredValidationLookup checks after the immediate ones.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot

internal  val TriggeredConstraintsProperty: ConstraintsSnapshot.() -> List<ConstraintBase>?
    get() = ConstraintsSnapshot::triggeredConstraints
