/*
 * Function object that asks FormValidations for a failed immediate constraint of a form field,
 * using its current constraints, and returns null when none fails.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase

internal class ImmediateValidationLookup(private val receiver: AddressesFormField) : () -> ConstraintBase? {

    override operator fun invoke(): ConstraintBase? =
        with(FormValidations) {
            receiver.findFailedConstraint(receiver.constraints, ImmediateConstraintsProperty)
        }
}
