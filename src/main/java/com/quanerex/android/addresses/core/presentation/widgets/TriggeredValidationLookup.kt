/*
 * Function object that finds a failed constraint for a form field, checking the immediate
 * constraints first and the triggered ones only when no immediate constraint fails.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase

internal class TriggeredValidationLookup(private val receiver: AddressesFormField) : () -> ConstraintBase? {

    override operator fun invoke(): ConstraintBase? =
        with(FormValidations) {
            receiver.findFailedConstraint(receiver.constraints, ImmediateConstraintsProperty) ?:
            receiver.findFailedConstraint(receiver.constraints, TriggeredConstraintsProperty)
        }
}
