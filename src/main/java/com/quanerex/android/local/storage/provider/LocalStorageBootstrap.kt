package com.quanerex.android.local.storage.provider

import android.content.Context
import com.facebook.cache.common.d
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.local.storage.catalog.ApplicationCatalog
import com.quanerex.android.local.storage.catalog.CatalogRegistry
import com.quanerex.android.local.storage.catalog.FlowCatalogEntry
import com.quanerex.android.local.storage.catalog.StorageDefinitions
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorageFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * stores the module inner state.
 */

internal object LocalStorageBootstrap {

    /**
     * Replaced with new listeners on each initialize call.
     */
    var loginSubscriber: LoginSuccessListener? = null
    var logoutSubscriber: LogoutListener? = null

    /**
     * It initializes the Local Storage module
     *
     * @param context the Application context
     * @param catalogs the definitions to adapt to the ApplicationCatalog
     * @param kvsFactory the Generic repository to persist lightweight data in KV-Store.
     * @param fileFactory the Generic repository to persist large size data files in memory.
     * @param isUserLogged the check for the session user state
     */
    internal fun initialize(
        context: Context,
        catalogs: List<StorageDefinitions>,
        kvsFactory: DefaultKvsStorageFactory,
        fileFactory: DefaultFileStorageFactory,
        isUserLogged: () -> Boolean
    ) {

        // subscribers for bus events
        loginSubscriber = LoginSuccessListener(isUserLogged)
        // Login events must still carry event_type "login_success" for the listener to act.
        Dispatcher.subscribe("login_finish", loginSubscriber)
        logoutSubscriber = LogoutListener(isUserLogged)
        Dispatcher.subscribe("auth_logout", logoutSubscriber)

        // new catalogs defined by teams
        if (catalogs.isNotEmpty()) {
            // The first definition per teamId wins, including those already registered, so later
            // duplicates are dropped. An empty list leaves the registry unchanged.
            catalogs.forEach { catalogDefinition ->
                // Check if catalog for same TeamId already exists
                if (CatalogRegistry.catalogs.none { it.teamId == catalogDefinition.teamId }) {
                    CatalogRegistry.catalogs.add(catalogDefinition)
                }
            }
        }
        // Must follow the merge loop so the application catalog includes every newly added team
        // catalog.
        CatalogRegistry.applicationCatalog = ApplicationCatalog(CatalogRegistry.catalogs)

        // initialization step
        CatalogRegistry.let {
            // Uses the catalog assigned just above, so reordering would build it from a stale
            // catalog.
            val configuration = StorageConfiguration(
                catalog = it.applicationCatalog,
                kvsStorageFactory = kvsFactory,
                fileStorageFactory = fileFactory
            )
            d.initializeStorage(configuration)
            // Applies the flow-entry filter to the catalog at startup.
            it.applicationCatalog.filterDefinitions(FlowCatalogEntry.INSTANCE)
            CoroutineScope(Dispatchers.IO).launch {
                d.shared.copyLegacyValues(context, false)
            }
        }
    }
}
