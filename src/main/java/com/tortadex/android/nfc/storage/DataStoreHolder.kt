package com.tortadex.android.nfc.storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal object DataStoreHolder {

    /**
     * One DataStore per process for this file name; a second instance on the same file throws.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "NfcDataStore",
    )
}
