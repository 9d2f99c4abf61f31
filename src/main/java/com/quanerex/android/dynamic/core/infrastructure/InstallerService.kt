/*
 * Abstracts the Play services check and the creation of split install objects, so
 * InstallModuleManager can work with any implementation.
 */
package com.quanerex.android.dynamic.core.infrastructure

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.quanerex.android.dynamic.core.SplitInstaller

internal interface InstallerService {

    fun isGooglePlayServicesAvailable(context: Context): Boolean
    fun getInstaller(context: Context): SplitInstaller
    fun getSplitInstallManager(context: Context): SplitInstallManager
}
