package com.quanerex.android.login.error

import java.io.Serializable

/**
 * Builds what the login error screen shows: the screen the error came from and its type
 * ("network", "server", "resource_not_found" ...).
 */
class ErrorConfigBuilder {

    private var screenName: String? = null
    private var exceptionType: String? = null

    fun setScreenName(screenName: String?): ErrorConfigBuilder = apply { this.screenName = screenName }

    fun setExceptionType(exceptionType: String): ErrorConfigBuilder = apply { this.exceptionType = exceptionType }

    fun build(): ErrorConfig = ErrorConfig(screenName, exceptionType)

    /**
     * Travels to [ErrorActivity] as the "error_config" extra.
     */
    class ErrorConfig(val screenName: String?, val exceptionType: String?) : Serializable {
        val isNetworkError: Boolean
            get() = "network" == exceptionType
    }
}
