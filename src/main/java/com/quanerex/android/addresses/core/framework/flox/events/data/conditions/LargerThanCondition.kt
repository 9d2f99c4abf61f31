/*
 * Tests whether a left String has more characters than a right Int count, resolving each operand
 * from its literal, storage or brick.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class LargerThanCondition(
    override val left: FloxValue<String>,
    override val right: FloxValue<Int>
) : ConditionTwoValues<String, Int>(TYPE) {
    companion object {
        const val TYPE = "larger_than"
    }

    override fun evaluate(flox: Flox): Boolean? {
        // The left side must resolve to a String, any other stored type is skipped by as?, and no
        // String at all makes the result null.
        val leftValue = left.value
            ?: left.storageKey?.let { flox.storage.read(it) as? String }
            ?: left.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? String }
            ?: return null

        val rightValue = right.value
            ?: right.storageKey?.let { flox.storage.read(it) as? Int }
            ?: right.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? Int }

        return if (rightValue != null) {
            // Strictly longer: "abcd" against 4 is false, and against 3 it is true.
            leftValue.length > rightValue
        } else {
            null
        }
    }
}
