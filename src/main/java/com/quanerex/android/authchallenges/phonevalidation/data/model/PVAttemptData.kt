package com.quanerex.android.authchallenges.phonevalidation.data.model

/**
 * One code validation attempt as the code screen's deep link gives it: the phone validation's id,
 * the phone in international format, the length of the code and the callback opened once the code
 * is verified. A code length that is not a number throws NumberFormatException.
 */
data class PVAttemptData(
    val id: String,
    val phone: String,
    val codeLength: Int,
    val callback: String
) {
    constructor(id: String, phone: String, codeLength: String, callback: String) :
        this(id, phone, codeLength.toInt(), callback)
}
