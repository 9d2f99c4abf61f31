/*
 * Holds a constraint's untyped expected value, message and tracking; each subclass casts expected
 * to its own type inside validate.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

abstract class ConstraintBase(
    val expected: Any?,
    val errorMessage: String,
    val tracking: ConstraintTracking?
) {
    abstract fun validate(value: Any?): Boolean
}
