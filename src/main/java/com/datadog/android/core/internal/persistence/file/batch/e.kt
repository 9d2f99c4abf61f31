package com.datadog.android.core.internal.persistence.file.batch

/**
 * The answer of one request of the authentication network client: [b] the HTTP status code and
 * [a] the body bytes as read (null when there was none).
 */
class e(
    @JvmField val b: Int,
    private val body: ByteArray?,
) {
    fun a(): ByteArray? = body
}
