/*
 * Exposes a selector that reads the immediate constraints list from a ConstraintsSnapshot, for use
 * by the validation lookups.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot

internal val ImmediateConstraintsProperty: ConstraintsSnapshot.() -> List<ConstraintBase>?
    get() = { immediateConstraints }
