/*
 * Bootstraps local key-value and file storage for the camera component. It registers one
 * CameraCacheCatalog and default storage factories built from the given context.
 */
package com.tortadex.android.components.ui.component.camera.localstorage

import android.content.Context
import com.tortadex.android.components.ui.component.camera.localstorage.catalog.CameraCacheCatalog
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorageFactory
import com.quanerex.android.local.storage.provider.LocalStorageBootstrap

internal class LocalStorageConfigurator {

    fun configure(context: Context) {

        val catalogs = mutableListOf<CameraCacheCatalog>()
            .apply {
                add(CameraCacheCatalog())
            }

        val kvsFactory = DefaultKvsStorageFactory(context)
        val fileFactory = DefaultFileStorageFactory(context)

        // The trailing lambda always returns false. The same context is passed to the bootstrap
        // and to both factories.
        LocalStorageBootstrap.initialize(
            context,
            catalogs,
            kvsFactory,
            fileFactory
        ) { false }
    }
}
