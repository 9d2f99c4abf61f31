package com.quanerex.android.security_two_fa.totpinapp.core

import java.nio.ByteBuffer
import java.security.Key
import javax.crypto.Mac

/**
 * The TOTP in-app holder (selector 4 generates the one-time codes; 14 and 15 are the shared
 * module holders). Codes are HMAC-SHA256 over the 30-second time step and the code's data,
 * truncated as RFC 4226 does.
 */
class FeatureConfig(value: Any?, selector: Int) : CoreConfig(value, selector) {

    constructor(selector: Int) : this(null, selector)

    constructor() : this(null, 0)

    /**
     * A code of [DIGITS] digits for [timeInSeconds], bound to the data, the group, the bin, the
     * code type and the fallback id; the same inputs in one time step give the same code.
     */
    fun generate(
        key: Key,
        data: String?,
        groupId: String?,
        bin: Any?,
        timeInSeconds: Long,
        codeType: Int,
        fallbackId: String?,
    ): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(key)
        mac.update(ByteBuffer.allocate(8).putLong(timeInSeconds / STEP_SECONDS).array())
        listOf(data, groupId, bin?.toString(), codeType.toString(), fallbackId).forEach {
            if (it != null) mac.update(it.toByteArray(Charsets.UTF_8))
        }
        val hash = mac.doFinal()
        val offset = hash[hash.size - 1].toInt() and 0x0f
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
            ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or
            (hash[offset + 3].toInt() and 0xff)
        var modulus = 1
        repeat(DIGITS) { modulus *= 10 }
        return (binary % modulus).toString().padStart(DIGITS, '0')
    }

    companion object {
        const val STEP_SECONDS = 30L
        const val DIGITS = 6
    }
}
