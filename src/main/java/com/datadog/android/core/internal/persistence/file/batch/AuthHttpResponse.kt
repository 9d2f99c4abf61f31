package com.datadog.android.core.internal.persistence.file.batch

/**
 * The answer of one request of the authentication network client: [statusCode] the HTTP status code and
 * [body] the body bytes as read (null when there was none).
 */
class AuthHttpResponse(
    @JvmField val statusCode: Int,
    private val bytes: ByteArray?,
) {
    fun body(): ByteArray? = bytes
}
