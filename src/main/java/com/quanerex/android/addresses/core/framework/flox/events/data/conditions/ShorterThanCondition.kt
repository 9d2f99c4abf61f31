/*
 * Reads a string and an integer from literal values, flox storage or brick values, and reports
 * whether the string's length is below the integer, or null when either side cannot be resolved.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

/**
 * Represents a condition that evaluates if the length of a left string is shorter than
 * the right number.
 */
@Model
data class ShorterThanCondition(
    override val left: FloxValue<String>,
    override val right: FloxValue<Int>
) : ConditionTwoValues<String, Int>(TYPE) {

    companion object {
        const val TYPE = "shorter_than"
    }

    override fun evaluate(flox: Flox): Boolean? {
        // Sources are tried in order: literal, storage key, then brick id. A stored value that is
        // not a String falls through to the next source.
        val leftValue = left.value
            ?: left.storageKey?.let { flox.storage.read(it) as? String }
            ?: left.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? String }
        // The right side is read only once the left resolves. For example, "abc" against 5 gives
        // true and "hello" against 5 gives false.
        return leftValue?.let {
            val rightValue = right.value
                ?: right.storageKey?.let { flox.storage.read(it) as? Int }
                ?: right.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? Int }
            rightValue?.let { leftValue.length < rightValue }
        }
    }
}
