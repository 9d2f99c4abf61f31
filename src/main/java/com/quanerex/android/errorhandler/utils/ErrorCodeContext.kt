/*
 * Carries the fields that describe an error on the legacy path. ErrorSnackbarHandler sets
 * trackingId just before the error code is built. Equality, hashing and toString cover only the
 * five constructor fields, so trackingId never affects comparison. ErrorSnackbarHandler also
 * copies those five fields into the v2 context.
 */
package com.quanerex.android.errorhandler.utils

class ErrorCodeContext(
    var owner: String,
    var errorValue: String? = null,
    var statusCode: Int? = null,
    var screen: String? = null,
    var detail: String? = null
) {
    var trackingId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorCodeContext) return false
        if (owner != other.owner) return false
        if (errorValue != other.errorValue) return false
        if (statusCode != other.statusCode) return false
        if (screen != other.screen) return false
        if (detail != other.detail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = 31 * result + (errorValue?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (screen?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorCodeContext(owner=$owner, errorValue=$errorValue, statusCode=$statusCode, screen=$screen, detail=$detail)"
    }
}
