/*
 * Holds the state the dynamic activity needs for one module load: subscriptions that the activity
 * disposes in onDestroy, and a LiveData of module state that it observes.
 */
package com.quanerex.android.dynamic.core

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.dynamic.core.infrastructure.InstallerService
import com.quanerex.android.dynamic.core.internal.InstallModuleManager
import io.reactivex.disposables.CompositeDisposable

internal class DynamicModuleContext(
    private val context: Context,
    manager: InstallModuleManager,
    private val installerService: InstallerService,
    private val cache: com.facebook.cache.common.e
) {
    val disposables: CompositeDisposable = CompositeDisposable()
    val moduleState: MutableLiveData<Any> = MutableLiveData()
    /**
     * Not cached: each read asks installerService for an installer for the stored context.
     */
    val installer: SplitInstaller get() = this.installerService.getInstaller(context)
}
