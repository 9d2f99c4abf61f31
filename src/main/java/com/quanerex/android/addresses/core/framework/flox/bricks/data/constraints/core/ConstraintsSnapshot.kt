/*
 * Holds built constraint objects split into immediate and triggered lists, plus shared tracking;
 * toString prints the label Constraints rather than the class name.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

data class ConstraintsSnapshot(
    val immediateConstraints: List<ConstraintBase>?,
    val triggeredConstraints: List<ConstraintBase>?,
    val tracking: ConstraintTracking?
) {
    override fun toString(): String =
        "Constraints(immediateConstraints=$immediateConstraints, triggeredConstraints=$triggeredConstraints, tracking=$tracking)"
}
