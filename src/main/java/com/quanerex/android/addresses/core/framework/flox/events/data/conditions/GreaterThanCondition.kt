/*
 * Tests whether a left Float is strictly greater than a right Float, each resolved from its
 * literal, storage key or brick id.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class GreaterThanCondition(
    override val left: FloxValue<Float>,
    override val right: FloxValue<Float>
) : ConditionTwoValues<Float, Float>(TYPE) {
    companion object {
        const val TYPE = "greater_than"
    }

    override fun evaluate(flox: Flox): Boolean? {
        // A value read from storage or a brick that is not a Float, such as an Int, becomes null
        // under as?, so the next source is tried, and if none gives a Float the method returns
        // null.
        val leftValue = left.value
            ?: left.storageKey?.let { flox.storage.read(it) as? Float }
            ?: left.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? Float }
            ?: return null

        val rightValue = right.value
            ?: right.storageKey?.let { flox.storage.read(it) as? Float }
            ?: right.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? Float }

        return if (rightValue != null) {
            leftValue > rightValue
        } else {
            null
        }
    }
}
