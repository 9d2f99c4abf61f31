/*
 * Passes migrations, scope and the file producer to DataStoreFactory.create and wraps the
 * resulting store in PreferenceDataStore, which is returned typed as DataStore<Preferences>.
 */
package androidx.datastore.preferences.core

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Public factory for constructing PreferenceDataStore.
 */
public object PreferenceDataStoreFactory {
    @Suppress("LocalVariableName")
    @JvmStatic
    public fun create(
        migrations: List<DataMigration<Preferences>>,
        scope: CoroutineScope,
        produceFile: () -> File
    ): DataStore<Preferences> {
        val _migrations = migrations
        val _scope = scope
        val _produceFile = produceFile

        // The lambda defers produceFile until DataStoreFactory invokes it, so no file is resolved
        // here.
        return PreferenceDataStore(
            DataStoreFactory.create(
                _migrations, _scope
            ) { _produceFile() }
        )
    }
}
