package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStore
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** @suppress */
public fun preferencesDataStore(): ReadOnlyProperty<Context, PreferenceDataStore> =
    PreferenceDataStoreSingletonDelegate(
        { listOf() },
        CoroutineScope(Dispatchers.IO + kotlinx.coroutines.SupervisorJob())
    )
