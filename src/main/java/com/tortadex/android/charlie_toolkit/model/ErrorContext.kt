/*
 * Records where an error arose and abbreviates the owner name into a short uppercase code for
 * ErrorCodeContext.
 */
package com.tortadex.android.charlie_toolkit.model

import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import java.util.Locale

data class ErrorContext(
    val ownerName: String,
    val screenName: String?,
    val statusCode: Int?,
    val errorCode: Int?
) {
    fun getModuleErrorCode() = ErrorCodeContext(
        owner = ownerName.split("-", "_", " ").let { owner ->
            when (owner.count()) {
                1 -> owner.first().take(3)
                2 -> owner.first().take(1) + owner.last().take(2)
                else -> owner.subList(0, 3).map { it.take(1) }.joinToString(separator = "")
            }
        }.uppercase(Locale.getDefault()),
        errorValue = errorCode?.toString(),
        statusCode = statusCode,
        screen = screenName
    )

    /**
     * Defaults the screen to "initial" and the error code to 0.
     */
    constructor(ownerName: String, statusCode: Int?) : this(ownerName, "initial", statusCode, 0)
}
