/*
 * Base for conditions comparing a left FloxValue of type L with a right one of type R.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue

abstract class ConditionTwoValues<L, R>(type: String) : Condition(type) {
    abstract val left: FloxValue<L>
    abstract val right: FloxValue<R>
}
