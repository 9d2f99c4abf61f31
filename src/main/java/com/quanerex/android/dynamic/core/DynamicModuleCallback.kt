package com.quanerex.android.dynamic.core

import com.quanerex.android.dynamic.models.DynamicModuleCatalog
import com.quanerex.android.login.LoginUtils

/**
 * The registry of the app's dynamic feature modules.
 */
interface DynamicModuleCallback {

    val modules: MutableSet<DynamicModuleCatalog>

    /** The module of that name as a Success, or a Failure naming the known modules. */
    fun findModuleByName(name: String): LoginUtils
}
