/*
 * Checks that a whole string matches the regular expression held in expected, and tests null as
 * the empty string.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

class PatternConstraint(expected: String, errorMessage: String, tracking: ConstraintTracking?) :
    ConstraintBase(expected, errorMessage, tracking), Serializable {
    override fun validate(value: Any?): Boolean = validate(value as String?)
    /**
     * matches needs the entire input to match, so pattern "[0-9]+" rejects "a1". The regex is
     * compiled on every call, and a malformed pattern throws here.
     */
    fun validate(value: String?) = (value ?: "").matches((expected as String).toRegex())

    companion object
}
