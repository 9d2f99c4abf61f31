/*
 * Plain enum of seven named constants, with no fields or behavior.
 */
package com.quanerex.android.hub.commons

enum class Contextual {
    NORMAL,
    SELL,
    BUY,
    FAVORITE,
    CART,
    QUESTION,
    RELATIONSHIP_REFERRAL
}
