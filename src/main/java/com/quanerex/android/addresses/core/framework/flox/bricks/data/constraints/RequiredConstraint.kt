/*
 * Decides whether a value counts as filled in, then compares that with the Boolean in expected, so
 * expected false passes only for an empty value.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import com.quanerex.android.addresses.core.core.exceptions.NotSupportedRequiredTypeException
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CoordinatesData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

class RequiredConstraint(expected: Boolean, errorMessage: String, tracking: ConstraintTracking?) :
    ConstraintBase(expected, errorMessage, tracking), Serializable {

    /**
     * With expected true, "  " gives true == false and fails. Any CoordinatesData counts as filled
     * and a Boolean counts as itself. Other non-null types throw NotSupportedRequiredTypeException
     * before any comparison.
     */
    override fun validate(value: Any?): Boolean =
        (expected as Boolean) == when (value) {
            null -> false
            is String -> value.isNotBlank()
            is CoordinatesData -> true
            is Boolean -> value
            else -> throw NotSupportedRequiredTypeException(value::class.java)
        }

    companion object
}
