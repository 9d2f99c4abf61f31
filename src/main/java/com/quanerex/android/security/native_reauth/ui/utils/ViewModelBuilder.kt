package com.quanerex.android.security.native_reauth.ui.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * `by viewModelBuilder { ... }`: the activity's view model, built by [initializer] the first time
 * and kept in the activity's store afterwards.
 */
internal inline fun <reified VM : ViewModel> ComponentActivity.viewModelBuilder(
    noinline initializer: () -> VM
): Lazy<VM> = ViewModelLazy(VM::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(initializer))
