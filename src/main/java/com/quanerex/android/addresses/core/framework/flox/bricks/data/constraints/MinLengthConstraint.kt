/*
 * Checks that a string's length reaches the numeric minimum held in expected; null counts as
 * empty, so it fails any minimum above zero.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

class MinLengthConstraint(expected: Number, errorMessage: String, tracking: ConstraintTracking?) :
    ConstraintBase(expected, errorMessage, tracking), Serializable {

    override fun validate(value: Any?): Boolean = validate(value as String?)
    /**
     * With expected 3, "ab" fails (2 < 3) and "abc" passes; toInt truncates a fractional limit
     * such as 3.7 to 3.
     */
    fun validate(value: String?) = (value ?: "").length >= (expected as Number).toInt()

    companion object
}
