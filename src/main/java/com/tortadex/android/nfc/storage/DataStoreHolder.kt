package com.tortadex.android.nfc.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.quanerex.android.commons.serialization.SerializationManager
import kotlinx.coroutines.flow.first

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
                ?.let {
                    parser.deserialize<Map<String, Map<String, String?>>>(
                        it, SaveDataToSyncTypeToken().type
                    )
                }
                .orEmpty()
                .toMutableMap()
            stored.putAll(outputs)
            preferences[key] = parser.serialize(stored)
        }
    }

    /**
     * The outputs waiting to sync, per module name (the kept templates aside), read behind the
     * saves already under way.
     */
    suspend fun getComponentOutputs(
        context: Context
    ): Map<String, Map<String, Map<String, String?>>> {
        val parser = SerializationManager.getParser()
        return context.dataStore.updateData { it }.asMap()
            .filterKeys { !it.name.startsWith(TEMPLATE) }
            .map { (key, value) ->
                key.name to parser.deserialize<Map<String, Map<String, String?>>>(
                    value as String, DataToSyncFlowTypeToken().type
                )
            }
            .toMap()
    }

    /** Drops a module's entries of these primary keys (once the server took them). */
    suspend fun removeComponentOutputs(
        context: Context,
        moduleName: String,
        primaryKeys: Set<String>
    ) {
        val key = stringPreferencesKey(moduleName)
        val parser = SerializationManager.getParser()
        context.dataStore.edit { preferences ->
            val left = preferences[key]
                ?.let {
                    parser.deserialize<Map<String, Map<String, String?>>>(
                        it, SaveDataToSyncTypeToken().type
                    )
                }
                .orEmpty() - primaryKeys
            if (left.isEmpty()) {
                preferences.remove(key)
            } else {
                preferences[key] = parser.serialize(left)
            }
        }
    }

    /** Keeps the template configuration a module loaded for offline use, as the server sent it. */
    suspend fun saveTemplate(context: Context, moduleName: String, template: String) {
        context.dataStore.edit { it[stringPreferencesKey(TEMPLATE + moduleName)] = template }
    }

    suspend fun hasTemplate(context: Context, moduleName: String): Boolean =
        context.dataStore.data.first().contains(stringPreferencesKey(TEMPLATE + moduleName))

    private const val TEMPLATE = "template_"
}
