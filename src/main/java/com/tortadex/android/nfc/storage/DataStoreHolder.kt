package com.tortadex.android.nfc.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.quanerex.android.commons.serialization.SerializationManager

internal object DataStoreHolder {

    /**
     * One DataStore per process for this file name; a second instance on the same file throws.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "NfcDataStore",
    )

    /**
     * Keeps a flow module's outputs waiting to sync, per primary key, under the module's name. New
     * entries are added to the stored ones; an entry with the same primary key replaces the stored
     * one.
     */
    suspend fun saveComponentOutputs(
        context: Context,
        moduleName: String,
        outputs: Map<String, Map<String, String>>
    ) {
        val key = stringPreferencesKey(moduleName)
        val parser = SerializationManager.getParser()
        context.dataStore.edit { preferences ->
            val stored = preferences[key]
                ?.let { parser.deserialize<Map<String, Map<String, String?>>>(it, SaveDataToSyncTypeToken().type) }
                .orEmpty()
                .toMutableMap()
            stored.putAll(outputs)
            preferences[key] = parser.serialize(stored)
        }
    }
}
