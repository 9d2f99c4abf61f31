package com.quanerex.android.local.storage.provider

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine
import com.quanerex.android.local.storage.catalog.CatalogRegistry
import com.quanerex.android.local.storage.catalog.UserSessionCatalogEntry

/**
 * Callback implementation to listen for Bus events.
 * Filter [com.quanerex.android.local.storage.catalog.ApplicationCatalog] data by [UserSessionCatalogEntry].
 *
 *  @property isUserLogged the check for the current state of the user session
 */
internal class LoginSuccessListener(
    private val isUserLogged: () -> Boolean
) : StorageEventCallback {

    override fun onEvent(bundle: Bundle) {
        // Subscribed on "login_finish", but acts only when event_type is "login_success"; other
        // event types leave the catalog untouched.
        if (bundle.get("event_type") as String == "login_success") {
            // Filters to user-session entries only if the session still reports a logged-in user
            // at dispatch time.
            if (isUserLogged()) {
                CatalogRegistry.applicationCatalog.filterDefinitions(UserSessionCatalogEntry.INSTANCE)
            }
        }
    }

    override fun engineClass(): Class<*> = BaseEngine::class.java

    override fun threadMode(): ThreadMode = ThreadMode.CALLER
}
