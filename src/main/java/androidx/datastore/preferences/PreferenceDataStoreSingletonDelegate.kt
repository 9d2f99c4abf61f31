/*
 * Lazily creates one PreferenceDataStore per delegate on the first property read, using migrations
 * produced from the application context and a file resolved from fileName; later reads return the
 * same store whatever Context they come from.
 */
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataMigration
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

internal class PreferenceDataStoreSingletonDelegate(
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceDataStore> {

    private val fileName = "settings"

    @Volatile
    private var instance: PreferenceDataStore? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceDataStore {
        // Double-checked locking: the volatile read is the fast path, and the recheck under the
        // lock stops a thread that waited on it from creating a second store.
        return instance ?: synchronized(lock) {
            if (instance == null) {
                val applicationContext = thisRef.applicationContext
                instance = PreferenceDataStoreFactory.create(
                    produceMigrations(applicationContext),
                    scope
                ) {
                    applicationContext.preferenceFileProducer(fileName)
                } as PreferenceDataStore
            }
            instance!!
        }
    }
}
