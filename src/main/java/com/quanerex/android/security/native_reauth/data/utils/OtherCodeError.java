/*
 * Wraps an integer code as a ReauthError with value equality. Two instances are equal when their
 * codes match, and toString renders OtherCode(code=N).
 */
package com.quanerex.android.security.native_reauth.data.utils;

public final class OtherCodeError extends ReauthError {
    public final int code;

    public OtherCodeError(final int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof admits only OtherCodeError itself; a null argument
        // also fails here.
        if (!(other instanceof OtherCodeError)) {
            return false;
        }

        final OtherCodeError otherError = (OtherCodeError) other;
        return this.code == otherError.code;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal codes give equal hashes, so a code of 401 hashes to 401.
        return Integer.hashCode(this.code);
    }

    @Override
    public String toString() {
        return "OtherCode(code=" + this.code + ')';
    }
}
