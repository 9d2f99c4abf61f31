/*
 * Makes the storage library use two session catalogs and the default key-value and file storage
 * factories. When configure is called with a Context, it wraps the catalog and both factories in
 * one StorageConfiguration and passes it to d.B.
 */
package com.quanerex.android.authentication.localstorage.catalog

import android.content.Context
import com.facebook.cache.common.d
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.local.storage.catalog.ApplicationCatalog
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorageFactory
import com.quanerex.android.local.storage.provider.StorageConfiguration

class LocalStorageConfigurator : Configurable {
    /**
     * Types 0 and 1 match the two cases LocalStorageRepository handles: 0 and everything else.
     */
    private val catalog =
        ApplicationCatalog(listOf<SessionCatalogType>(SessionCatalog(0), SessionCatalog(1)))

    override fun configure(context: Context) {
        d.B(
            StorageConfiguration(
                catalog,
                DefaultKvsStorageFactory(context),
                DefaultFileStorageFactory(context)
            )
        )
    }
    override fun getPriority() = 7
}
