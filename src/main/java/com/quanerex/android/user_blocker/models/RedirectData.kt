/*
 * Value object pairing an optional user id with a deeplink and its expiration time; equality and
 * hashing both use all three fields.
 */
package com.quanerex.android.user_blocker.models

import java.sql.Timestamp

class RedirectData(
    val userId: String?,
    val deeplink: String,
    val expiration: Timestamp
) {

    override fun toString(): String {
        return "RedirectData(userId=$userId, deeplink=$deeplink, expiration=$expiration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectData) return false
        if (userId != other.userId) return false
        if (deeplink != other.deeplink) return false
        if (expiration != other.expiration) return false
        return true
    }

    override fun hashCode(): Int {
        // A null user id contributes 0, matching equals, where two null ids count as equal.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + expiration.hashCode()
        return result
    }
}
