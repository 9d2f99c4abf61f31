/*
 * Sets up local storage by giving d.initializeStorage one StorageConfiguration. That configuration
 * holds a catalog with DeviceCatalog's single instance, plus key-value and file storage factories
 * built from the given context. getPriority reports 7 to the configuration manager.
 */
package com.quanerex.android.devices_sdk.devices.storage.local

import android.content.Context
import com.facebook.cache.common.d
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.local.storage.catalog.ApplicationCatalog
import com.quanerex.android.local.storage.catalog.StorageDefinitions
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorageFactory
import com.quanerex.android.local.storage.provider.StorageConfiguration
import java.util.Arrays

class LocalStorageConfigurator : Configurable {

    /**
     * The catalog is built once, when the configurator is constructed, and every configure call
     * reuses it.
     */
    private val catalog: ApplicationCatalog = ApplicationCatalog(catalogs())

    override fun configure(context: Context?) {
        // A null context throws at the !! before any storage is set up, and both factories get the
        // same context.
        d.initializeStorage(
            StorageConfiguration(
                this.catalog,
                DefaultKvsStorageFactory(context!!),
                DefaultFileStorageFactory(context)
            )
        )
    }

    override fun getPriority(): Int {
        return 7
    }

    private fun catalogs(): List<StorageDefinitions> {
        return Arrays.asList<StorageDefinitions>(DeviceCatalog.getInstance())
    }

}
