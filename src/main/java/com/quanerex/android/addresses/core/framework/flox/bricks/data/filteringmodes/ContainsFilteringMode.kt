/*
 * Keeps the items whose normalized text contains the normalized query, in input order. Normalizing
 * lowercases with Locale.US, applies TextNormalizer.removeAccents and then deletes ASCII
 * punctuation and spaces.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

import com.quanerex.android.addresses.core.usecases.TextNormalizer
import com.quanerex.android.commons.serialization.annotations.Model
import java.util.Locale

@Model
class ContainsFilteringMode : FilteringMode(TYPE) {

    companion object {
        const val TYPE = "contains"
    }

    fun String.normalize(): String = this.lowercase(Locale.US).let { TextNormalizer.removeAccents(it) }.replace("(\\p{Punct}| )".toRegex(), "")

    override fun <T> filter(items: List<T>, text: String, stringConverter: (T) -> String): List<T> {
        val normalizedText = text.normalize()
        val result = mutableListOf<T>()
        items.forEach {
            // Example: "Av. Sta Fe" becomes "avstafe" and matches the query "sta-fe", which
            // becomes "stafe"; a query that normalizes to empty matches every item.
            if (stringConverter(it).normalize().contains(normalizedText)) {
                result.add(it)
            }
        }
        return result
    }
}
