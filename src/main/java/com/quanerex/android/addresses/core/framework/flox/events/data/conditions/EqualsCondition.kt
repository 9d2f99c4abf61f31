/*
 * Checks whether every resolvable value in a list is equal, resolving each FloxValue from the
 * current Flox before comparing.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class EqualsCondition(
    override val values: List<FloxValue<Any>>
) : ConditionListValues<Any>(TYPE) {
    companion object {
        const val TYPE = "equals"
    }

    override fun evaluate(flox: Flox): Boolean? {
        // Each value comes from its literal, then the storage, then a brick
        val resolvedValues = values.mapNotNull { floxValue: FloxValue<Any> ->
            floxValue.value
                ?: floxValue.storageKey?.let { flox.storage.read(it) }
                ?: floxValue.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) }
        }

        // Unresolved values were dropped, so ["a", unresolved, "a"] gives true, and only an empty
        // or all-unresolved list gives null.
        return if (resolvedValues.isNotEmpty()) {
            // Each value is compared by equality with the first, so a single resolved value is
            // true, and boxed 1 and 1.0 are unequal.
            resolvedValues.all { it == resolvedValues.first() }
        } else {
            null
        }
    }
}
