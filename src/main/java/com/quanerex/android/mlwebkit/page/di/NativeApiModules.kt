/*
 * Holds a single DependencyModule built from nativeApiModuleBuild for the native API dependencies.
 */
package com.quanerex.android.mlwebkit.page.di

import com.quanerex.android.mlwebkit.utils.di.DependencyModule

/**
 * Native API dependency module
 */
internal object NativeApiModules {
    val nativeApiModule = DependencyModule(nativeApiModuleBuild)
}
