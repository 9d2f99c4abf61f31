/*
 * Combines child conditions with a logical OR over their Boolean results.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class OrCondition(val conditions: List<Condition>) : Condition(TYPE) {
    companion object {
        const val TYPE = "or"
    }

    override fun evaluate(flox: Flox): Boolean? {
        val evaluatedConditions = conditions.mapNotNull { it.evaluate(flox) }
        return when {
            // Every child is evaluated, with no short-circuit, so [true, null] yields null rather
            // than true, and an empty list yields false.
            evaluatedConditions.size != conditions.size -> null
            else -> evaluatedConditions.any { it }
        }
    }
}
