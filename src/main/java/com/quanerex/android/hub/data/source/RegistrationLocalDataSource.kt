package com.quanerex.android.hub.data.source

import android.content.Context
import com.facebook.cache.common.d
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.quanerex.android.commons.core.preferences.BasePreferences
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.SuccessResult

class RegistrationLocalDataSource(context: Context) :
    BasePreferences(context, "hub_local_datasource", 0) {

    @JvmField
    var registrationId: String? = null

    @Throws(TrackableException::class)
    fun saveRegistrationId(registrationId: String) {
        // The field is set before the storage write, so it holds the new id even if the write
        // fails and this method throws.
        this.registrationId = registrationId
        val storageResult = d.H(RegistrationStorage.registrationIdProperty, RegistrationStorage.teamId)
        if (storageResult is SuccessResult) {
            (storageResult.value as DefaultKvsTransaction).write(registrationId)
        }
        // A storage error is thrown, not returned, so callers must handle the exception.
        if (storageResult.error != null) {
            throw "Hub: Could not save registrationId in Local Storage.".toTrackableException()
        }
    }
}
