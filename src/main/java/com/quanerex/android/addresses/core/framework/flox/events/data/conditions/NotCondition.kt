/*
 * Negates a single wrapped condition.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class NotCondition(
    private val condition: Condition
) : Condition(TYPE) {
    companion object {
        const val TYPE = "not"
    }

    override fun evaluate(flox: Flox): Boolean? {
        // A null result stays null, so an undecided inner condition stays undecided instead of
        // becoming true.
        return condition.evaluate(flox)?.not()
    }
}
