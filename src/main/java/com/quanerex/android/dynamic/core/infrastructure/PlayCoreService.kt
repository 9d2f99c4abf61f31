/*
 * Implements InstallerService on top of Google Play services and Play Core.
 */
package com.quanerex.android.dynamic.core.infrastructure

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.quanerex.android.dynamic.core.DynamicModuleCallback
import com.quanerex.android.dynamic.core.SplitInstaller

internal class PlayCoreService constructor(
    private val apiAvailability: GoogleApiAvailability,
    private val dynamicModules: DynamicModuleCallback
) : InstallerService {

    /**
     * Only ConnectionResult.SUCCESS counts as available; every other status, such as a missing or
     * outdated install, returns false.
     */
    override fun isGooglePlayServicesAvailable(context: Context): Boolean =
        apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Pairs a manager from getSplitInstallManager with the module callback given at construction.
     */
    override fun getInstaller(context: Context): SplitInstaller =
        SplitInstaller(getSplitInstallManager(context), dynamicModules)

    /**
     * Asks SplitInstallManagerFactory on every call and caches nothing here, so callers that need
     * one manager should keep the returned instance.
     */
    override fun getSplitInstallManager(context: Context): SplitInstallManager {
        return SplitInstallManagerFactory.create(context)
    }

}
