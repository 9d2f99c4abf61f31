package com.quanerex.android.errorhandler.v2.utils

/**
 * Here are stored values that are related to a single
 * errorCode event.
 */
data class ErrorCodeContext(
    var owner: String,
    var errorValue: String?,
    var statusCode: Int?,
    var screen: String?,
    var detail: String?,
    var customData: String? = null,
    var furyAppName: String? = null,
    var requestId: String? = null
) {

    /**
     * Declared outside the constructor, so equality and copy ignore it; reading it before it is
     * assigned throws.
     */
    lateinit var codeId: String

    fun isCodeIdInitialized(): Boolean = this::codeId.isInitialized
}
