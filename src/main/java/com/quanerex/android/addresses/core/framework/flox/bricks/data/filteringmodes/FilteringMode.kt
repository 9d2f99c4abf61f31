/*
 * Base for list filters chosen during deserialization by the "mode" property: "contains" maps to
 * ContainsFilteringMode, "fuzzy_contains" maps to FuzzyContainsFilteringMode, and
 * ContainsFilteringMode is named as the default implementation.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo
import java.io.Serializable

@SubTypes(
    SubType(name = ContainsFilteringMode.TYPE, value = ContainsFilteringMode::class),
    SubType(name = FuzzyContainsFilteringMode.TYPE, value = FuzzyContainsFilteringMode::class)
)
@TypeInfo(
    property = "mode",
    defaultImpl = ContainsFilteringMode::class
)
abstract class FilteringMode(@Suppress("UNUSED_PARAMETER") private val mode: String) : Serializable {
    /**
     * stringConverter supplies the text each item is matched on; the result holds a subset of the
     * items.
     */
    abstract fun <T> filter(items: List<T>, text: String, stringConverter: (T) -> String): List<T>
}
