/*
 * Classifies a backend error for tracking, as either a lowercase HTTP-style name or a short
 * internal code. fromError matches the internal code first, then the numeric status, and falls
 * back to UNDEFINED. fromStatusCode wraps a bare status code in an Error and runs it through the
 * same matching.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

import com.quanerex.android.security_two_fa.totpinapp.model.Error

enum class TypeOfError(val value: String) {

    SERVER_ERROR("server_error"),
    NOT_FOUND("not_found"),
    BAD_REQUEST("bad_request"),
    UNAUTHORIZED("unauthorized"),
    UNDEFINED("undefined"),
    FORBIDDEN("forbidden"),

    CHALLENGE_NOT_FOUND("CNF"),
    CHALLENGE_EXPIRED("CE"),
    DIFFERENT_CHALLENGE_USER_ID("DCUI"),
    NOT_ENROLLED_DEVICES("NED"),
    GROUP_ID_NOT_FOUND("GINF"),
    GROUP_ID_DISABLED("GID"),
    NON_PENDING_CHALLENGE("NPC"),
    EXPIRED_VERIFICATION_CODE("EVC");

    companion object {

        /**
         * The wrapped Error carries only the given status code, so the result comes from the
         * numeric branches or is UNDEFINED.
         */
        fun fromStatusCode(statusCode: Int?): TypeOfError =
            fromError(
                Error("", statusCode, null)
            )

        /**
         * The order of the branches matters: an error with internal code "CE" and code 400 gives
         * CHALLENGE_EXPIRED, not BAD_REQUEST. A null error, or a code such as 502, gives
         * UNDEFINED.
         */
        fun fromError(error: Error?): TypeOfError =
            when {
                error?.internalCode == "CNF" -> CHALLENGE_NOT_FOUND
                error?.internalCode == "CE" -> CHALLENGE_EXPIRED
                error?.internalCode == "DCUI" -> DIFFERENT_CHALLENGE_USER_ID
                error?.internalCode == "NED" -> NOT_ENROLLED_DEVICES
                error?.internalCode == "GINF" -> GROUP_ID_NOT_FOUND
                error?.internalCode == "GID" -> GROUP_ID_DISABLED
                error?.internalCode == "NPC" -> NON_PENDING_CHALLENGE
                error?.internalCode == "EVC" -> EXPIRED_VERIFICATION_CODE
                error?.code == 500 -> SERVER_ERROR
                error?.code == 400 -> BAD_REQUEST
                error?.code == 401 -> UNAUTHORIZED
                error?.code == 404 -> NOT_FOUND
                error?.code == 403 -> FORBIDDEN
                else -> UNDEFINED
            }
    }
}
