/*
 * Ranks items by approximate match. Each item's text and the query go through
 * TextNormalizer.normalize, and the shorter of the two is compared by Levenshtein distance with
 * every equal-length slice of the longer. The best slice gives a score of (1 - distance / shorter
 * length) * 100. Items scoring below threshold are dropped, and the rest are sorted by score
 * descending, then by converted text.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

import com.quanerex.android.addresses.core.usecases.TextNormalizer
import com.quanerex.android.commons.serialization.annotations.Model
import kotlin.jvm.Transient

@Model
class FuzzyContainsFilteringMode(private val threshold: Float = 0f) : FilteringMode(TYPE) {

    companion object {
        const val TYPE = "fuzzy_contains"
    }

    // this field is for internal purposes and does not have to be model serializable
    @Transient private lateinit var _getFuzzyContainsScore: TextNormalizer

    override fun <T> filter(items: List<T>, text: String, stringConverter: (T) -> String): List<T> {
        // If text is blank or empty, we dont have to filter anything
        if (text.isBlank()) {
            // A blank query skips both scoring and the threshold, and returns every item ordered
            // by its converted text.
            return items.sortedBy(stringConverter)
        }

        val itemsWithScore = items.map { item ->
            val itemText = stringConverter(item)
            // Creates the normalizer on first use and reuses it for later items and calls. Because
            // the field is transient, it is rebuilt after deserialization.
            val normalizer = if (::_getFuzzyContainsScore.isInitialized) _getFuzzyContainsScore else {
                TextNormalizer().apply { _getFuzzyContainsScore = this }
            }
            val normalizedItemText = normalizer.normalize(itemText)
            val normalizedText = normalizer.normalize(text)
            // Example: if "cale" and "calle" normalize to themselves, "cale" is compared with
            // "call" (distance 1) and "alle" (distance 2), so the score is (1 - 1/4) * 100 = 75.
            // Either the query or the item text can be the longer side.
            val (shorter, longer) = if (normalizedItemText.length > normalizedText.length) {
                Pair(normalizedText, normalizedItemText)
            } else {
                Pair(normalizedItemText, normalizedText)
            }
            // Best similarity of the shorter text against every same-length slice of the longer one
            val score = (0..longer.length - shorter.length).map { start ->
                val candidate = longer.substring(start, start + shorter.length)
                // Levenshtein distance between the shorter text and the slice
                var leftLength = shorter.length
                var rightLength = candidate.length
                val distance = if (leftLength == 0) {
                    rightLength
                } else if (rightLength == 0) {
                    leftLength
                } else {
                    var left = shorter
                    var right = candidate
                    if (leftLength > rightLength) {
                        left = candidate
                        right = shorter
                        val swap = leftLength
                        leftLength = rightLength
                        rightLength = swap
                    }
                    // costs holds the previous row of the edit-distance table, starting as
                    // 0..leftLength. Each outer pass rewrites it in place into the next row, and
                    // diagonal keeps the old costs[i - 1] that the substitution step needs.
                    val costs = IntArray(leftLength + 1) { it }
                    for (j in 1..rightLength) {
                        var diagonal = costs[0]
                        val rightChar = right[j - 1]
                        costs[0] = j
                        for (i in 1..leftLength) {
                            val above = costs[i]
                            val cost = if (left[i - 1] == rightChar) 0 else 1
                            costs[i] = minOf(minOf(costs[i - 1] + 1, costs[i] + 1), diagonal + cost)
                            diagonal = above
                        }
                    }
                    costs[leftLength]
                }
                (1f - distance.toFloat() / shorter.length) * 100f
            }.maxOrNull() ?: 0f
            FilteringItem(item, itemText, score)
        }.filter { item -> item.score >= threshold }
            .sortedWith(compareByDescending<FilteringItem> { it.score }.thenBy { it.text })

        // FilteringItem stores the item as Any?, so it is cast back to T; the cast is unchecked.
        return itemsWithScore.map { it.item as T }
    }
}
