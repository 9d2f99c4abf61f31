/*
 * Adapts a creator lambda into a ViewModelProvider.Factory that returns whatever the lambda
 * builds.
 */
package com.tortadex.android.charlie_toolkit.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelCreatorFactory<T:ViewModel>(
    private val creator: () -> T
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so callers must request the class creator
     * builds, as lazyViewModel does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T

}
