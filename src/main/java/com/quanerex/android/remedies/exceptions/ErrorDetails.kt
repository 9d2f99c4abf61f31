package com.quanerex.android.remedies.exceptions

import com.quanerex.android.remedies.enums.ErrorUXCode
import com.quanerex.android.remedies.enums.ErrorUXStatus

/**
 * Class that carries all the data needed to report an exception.
 *
 * @property errorType error type.
 * @property errorCode error code.
 * @property statusCode error status code.
 * @property throwable error to report, if any.
 */
data class ErrorDetails(
    val errorType: Int,
    val errorCode: ErrorUXCode,
    val statusCode: ErrorUXStatus,
    val throwable: Throwable?
) {
    /** Name of the screen where the error happened. */
    val activityName: String = "check_step_activity"

    /**
     * activityName is the same constant for every instance, so it never tells two instances apart.
     * The generated equals ignores it because it is not a constructor property; equal objects
     * still hash alike.
     */
    override fun hashCode(): Int {
        var result = errorType
        result = result * 31 + errorCode.hashCode()
        result = result * 31 + statusCode.hashCode()
        result = result * 31 + activityName.hashCode()
        // A null throwable contributes 0.
        result = result * 31 + (throwable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "IVException(errorType=$errorType, errorCode=$errorCode, statusCode=$statusCode, " +
            "activityName=$activityName, throwable=$throwable)"
}
