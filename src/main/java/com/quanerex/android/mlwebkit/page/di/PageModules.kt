package com.quanerex.android.mlwebkit.page.di

import com.quanerex.android.mlwebkit.utils.di.DependencyModule

/**
 * PageModules is an injection module with main dependencies of PageWebkit.
 */
internal object PageModules {
    /**
     * Wraps pageModuleBuild once, when this object is first accessed.
     */
    val pageModule = DependencyModule(pageModuleBuild)
}
