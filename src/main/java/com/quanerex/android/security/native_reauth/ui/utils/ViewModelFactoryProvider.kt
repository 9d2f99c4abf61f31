/*
 * Acts as a function that builds a ViewModelProvider.Factory from the stored initializer lambda.
 * Each invoke creates a new ViewModelCreatorFactory around that same lambda.
 */
package com.quanerex.android.security.native_reauth.ui.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortadex.android.charlie_toolkit.extension.ViewModelCreatorFactory

internal class ViewModelFactoryProvider(private val viewModelInitializer: () -> ViewModel) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelCreatorFactory(viewModelInitializer)
    }
}
