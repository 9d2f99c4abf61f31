package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo
import com.quanerex.android.flox.engine.Flox
import java.io.Serializable

/**
 * The "type" property picks the subclass by these names, and each name matches that subclass's
 * TYPE constant.
 */
@TypeInfo(property = "type")
@SubTypes(
    value = [
        SubType(name = "and", value = AndCondition::class),
        SubType(name = "equals", value = EqualsCondition::class),
        SubType(name = "greater_than", value = GreaterThanCondition::class),
        SubType(name = "larger_than", value = LargerThanCondition::class),
        SubType(name = "lower_than", value = LowerThanCondition::class),
        SubType(name = "matches", value = MatchesCondition::class),
        SubType(name = "not", value = NotCondition::class),
        SubType(name = "or", value = OrCondition::class),
        SubType(name = "shorter_than", value = ShorterThanCondition::class)
    ]
)
/**
 * Implements Serializable, so subclass fields, including nested conditions and values, must be
 * serializable too; type is each subclass's TYPE.
 */
abstract class Condition(private val type: String) : Serializable {

    /**
     * @param flox the Flox object
     * @return a boolean as a result of the evaluation of this condition
     * or null if it could not be evaluated
     */
    abstract fun evaluate(flox: Flox): Boolean?
}
