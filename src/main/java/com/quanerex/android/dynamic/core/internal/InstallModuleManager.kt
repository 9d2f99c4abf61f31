/*
 * Checks the modules that Play Core reports as installed against the catalog held in
 * InMemoryDynamicModules. initDynamicFlowConfiguration walks the installer's installedModules and
 * passes each name to verifyModule, which looks the name up in the catalog.
 */
package com.quanerex.android.dynamic.core.internal

import android.content.Context
import com.quanerex.android.dynamic.core.DynamicModuleCallback
import com.quanerex.android.dynamic.core.InMemoryDynamicModules
import com.quanerex.android.dynamic.core.infrastructure.InstallerService
import com.quanerex.android.dynamic.models.DynamicModelBase

internal class InstallModuleManager(
    private val dynamicModules: DynamicModuleCallback,
    private val installerService: InstallerService
) {

    private val retrofitDefault: retrofit2.a = retrofit2.a.i

    /**
     * Verifies the installed module [moduleName]
     * @param context Context
     * @param moduleName String
     */
    fun verifyModule(context: Context, moduleName: String) {
        // The cast requires the callback to be InMemoryDynamicModules; any other
        // DynamicModuleCallback fails with ClassCastException.
        val mm = (dynamicModules as InMemoryDynamicModules).findModuleByName(moduleName)
        val installer = installerService.getSplitInstallManager(context)
        // Both conditions must hold: the catalog entry is a DynamicModelBase and the split is
        // installed; a name with no catalog entry gives null and is skipped.
        if (mm is DynamicModelBase<*> && installer.installedModules.contains(moduleName)) {
            java.util.Objects.requireNonNull(mm.data)
            throw java.lang.NullPointerException()
        }
    }

    /**
     * Verifies every installed module
     * @param context Context
     */
    fun initDynamicFlowConfiguration(context: Context) {
        val installer = installerService.getSplitInstallManager(context)
        val successfulModules = mutableListOf<DynamicModelBase<*>>()
        // Each name leads verifyModule to fetch its own manager, so n installed modules mean n+1
        // manager requests per call.
        for (moduleName in installer.installedModules) {
            verifyModule(context, moduleName)
        }
        val iterator = successfulModules.iterator()
        if (iterator.hasNext()) {
            java.util.Objects.requireNonNull(iterator.next())
            retrofitDefault.L(context)
            throw java.lang.NullPointerException()
        }
    }

}
