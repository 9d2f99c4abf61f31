package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.flox.engine.Flox

/**
 * The shared contract between Addresses Form Fields.
 *
 * An Addresses Form Field must:
 * - Be able to report its loading state.
 * - Be able to receive [ConstraintsSnapshot]s.
 * - Run validations over its own value.
 */
interface AddressesFormField {

    /** Runs the field's validations over its value; [showError] lets a failure show its message. */
    fun validate(flox: Flox, showError: Boolean): Boolean

    /** The constraints the field's value is validated against. */
    var constraints: ConstraintsSnapshot?

    /** Messages by error key, used instead of the keys themselves when an error is shown. */
    var errorMessages: Map<String, String>?

    /** The error shown by the field, or null when there is none. */
    var error: String?

    /** The value the field contributes to its form. */
    val value: Any?

    /** True while the field is busy and the form must not be submitted. */
    val isLoading: Boolean

    /** Returns the field to its initial value and clears its error. */
    fun reset()
}
