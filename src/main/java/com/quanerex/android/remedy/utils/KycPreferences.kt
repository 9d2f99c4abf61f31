/*
 * Persists KYC state in the "kyc_preferences" file: the latest KycData as Gson JSON under one
 * fixed key, a session UUID created on first read, and a transaction id. Saving KycData also
 * deletes any copy kept under a key built from the current transaction id.
 */
package com.quanerex.android.remedy.utils

import android.content.Context
import com.google.gson.Gson
import com.quanerex.android.commons.core.preferences.BasePreferences
import com.quanerex.android.remedy.models.KycData
import java.util.UUID

class KycPreferences(context: Context) :
    BasePreferences(context, "kyc_preferences", 0) {

    companion object {
        private var instance: KycPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): KycPreferences {
            // The first context passed is kept for the life of the process; later calls ignore
            // their argument.
            if (instance == null) {
                instance = KycPreferences(context)
            }
            return instance!!
        }
    }

    fun saveKycData(kycData: KycData) {
        putString("KYC_DATA:", Gson().toJson(kycData))
        // Drops the copy stored under the current transaction id, if any
        if (getTransactionId().isNullOrEmpty().not()) {
            val transactionKey = "KYC_DATA:${getTransactionId()}"
            if (contains(transactionKey)) {
                remove(transactionKey)
            }
        }
    }

    val kycData: KycData
        get() {
            val json = getString("KYC_DATA:")
            return Gson().fromJson(json, KycData::class.java)
        }

    val sessionId: String
        get() {
        // The UUID is generated once and stored, so later reads return the same value until the
        // key is cleared.
        var uuidKycSession = getString("KYC_SESSION_ID:")
        if (uuidKycSession.isNullOrEmpty()) {
            uuidKycSession = UUID.randomUUID().toString()
            putString("KYC_SESSION_ID:", uuidKycSession)
        }

        return uuidKycSession
        }

    fun getTransactionId(): String {
        // The stored id is used only when c.M() returns null.
        return com.facebook.imagepipeline.nativecode.c.M() ?: storedTransactionId
    }

    val storedTransactionId: String
        get() = getString("KYC_TRANSACTION_ID:") ?: ""
}
