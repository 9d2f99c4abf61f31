/*
 * Tests whether a left String fully matches a regular expression given by the right String, both
 * resolved from literal, storage or brick.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
data class MatchesCondition(
    override val left: FloxValue<String>,
    override val right: FloxValue<String>
) : ConditionTwoValues<String, String>(TYPE) {
    companion object {
        const val TYPE = "matches"
    }

    override fun evaluate(flox: Flox): Boolean? {
        val leftValue = left.value
            ?: left.storageKey?.let { flox.storage.read(it) as? String }
            ?: left.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? String }
            ?: return null

        val rightValue = right.value
            ?: right.storageKey?.let { flox.storage.read(it) as? String }
            ?: right.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) as? String }

        return if (rightValue != null) {
            // Regex.matches needs the whole input to match, so pattern "[0-9]{4}" matches "1234"
            // but not "12345". The pattern is compiled on each call, and an invalid one throws
            // instead of returning null.
            Regex(rightValue).matches(leftValue)
        } else {
            null
        }
    }
}
