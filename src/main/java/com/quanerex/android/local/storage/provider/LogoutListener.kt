package com.quanerex.android.local.storage.provider

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine
import com.quanerex.android.local.storage.catalog.AppSessionCatalogEntry
import com.quanerex.android.local.storage.catalog.CatalogRegistry

/**
 * Callback implementation to listen for Bus events.
 * Filter [com.quanerex.android.local.storage.catalog.ApplicationCatalog] data by [AppSessionCatalogEntry].
 *
 *  @property isUserLogged the check for the current state of the user session
 */
internal class LogoutListener(private val isUserLogged: () -> Boolean) : StorageEventListener {

    /**
     * Handles every "auth_logout" event without checking event_type; only the session state
     * decides whether to filter.
     */
    override fun onEvent(bundle: Bundle) {
        // Filters to app-session entries only once the session check reports no logged user.
        if (!isUserLogged()) {
            CatalogRegistry.applicationCatalog.filterDefinitions(AppSessionCatalogEntry.INSTANCE)
        }
    }

    override fun engineClass(): Class<*> = BaseEngine::class.java

    override fun threadMode(): ThreadMode = ThreadMode.CALLER
}
