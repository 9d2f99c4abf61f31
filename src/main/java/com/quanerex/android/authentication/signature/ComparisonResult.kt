/*
 * Maps each comparison outcome to the sign value -1, 0 or 1.
 */
package com.quanerex.android.authentication.signature

enum class ComparisonResult(val value: Int) {
    LOWER(-1),
    EQUAL(0),
    GREATER(1)
}
