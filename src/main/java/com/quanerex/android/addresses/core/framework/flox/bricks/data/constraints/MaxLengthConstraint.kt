/*
 * Checks that a string's length stays within the numeric limit held in expected, and treats null
 * as an empty string.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

class MaxLengthConstraint(expected: Number, errorMessage: String, tracking: ConstraintTracking?) :
    ConstraintBase(expected, errorMessage, tracking), Serializable {

    /**
     * Any value that is neither null nor a String makes this cast throw a ClassCastException.
     */
    override fun validate(value: Any?): Boolean = validate(value as String?)
    /**
     * With expected 5, "hello" passes (5 <= 5) and null passes as length 0.
     */
    fun validate(value: String?) = (value ?: "").length <= (expected as Number).toInt()

    companion object
}
