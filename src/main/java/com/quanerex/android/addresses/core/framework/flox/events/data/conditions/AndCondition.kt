/*
 * Combines child conditions with logical AND against the same Flox, returning null when any child
 * cannot be evaluated.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class AndCondition(
    private val conditions: List<Condition>
) : Condition(TYPE) {
    companion object {
        const val TYPE = "and"
    }

    override fun evaluate(flox: Flox): Boolean? {
        val values = conditions.mapNotNull { it.evaluate(flox) }
        // Only decided when every condition could be evaluated
        return if (values.size == conditions.size) {
            // Every child is evaluated, with no stop after a false, and an empty list gives true
            // because all on nothing is true.
            values.all { it }
        } else {
            null
        }
    }
}
