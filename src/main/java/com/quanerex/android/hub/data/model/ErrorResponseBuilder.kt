/*
 * Mutable fluent builder that collects the fields of an ErrorResponse; each setter returns the
 * same builder for chaining, and build passes the builder itself to the ErrorResponse constructor.
 */
package com.quanerex.android.hub.data.model

import com.quanerex.android.hub.data.model.ErrorResponse.Companion.HubErrorType

class ErrorResponseBuilder {
    /**
     * These defaults apply when no setter is called: a service error, status 0 and retryable true.
     */
    @JvmField var errorType = HubErrorType.SERVICE_ERROR
    /**
     * Has no chained setter; callers assign the field directly, as ErrorResponseMapper does.
     */
    @JvmField var errorMessage: String? = null
    @JvmField var errorStatus: Int = 0
    @JvmField var retryable: Boolean = true

    fun buildErrorType(errorType: HubErrorType): ErrorResponseBuilder {
        this.errorType = errorType
        return this
    }

    fun setErrorStatus(errorStatus: Int): ErrorResponseBuilder {
        this.errorStatus = errorStatus
        return this
    }

    fun setRetryable(retryable: Boolean): ErrorResponseBuilder {
        this.retryable = retryable
        return this
    }

    fun build(): ErrorResponse {
        return ErrorResponse(this)
    }

    override fun toString(): String {
        return "Builder{" +
                "errorType=" + errorType +
                ", errorMessage='" + errorMessage + '\'' +
                ", errorStatus=" + errorStatus +
                '}'
    }
}
