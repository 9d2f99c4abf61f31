/*
 * Keeps a process-wide registry of dynamic modules in a linked set, which keeps insertion order
 * and drops entries equal to existing ones. Both lookups return Success with the first match, or
 * Failure with an UnknownModuleException that lists every registered deep link.
 */
package com.quanerex.android.dynamic.core

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.dynamic.exceptions.UnknownModuleException
import com.quanerex.android.dynamic.models.DynamicModuleCatalog
import com.quanerex.android.dynamic.models.Failure
import com.quanerex.android.dynamic.models.Success
import com.quanerex.android.login.LoginUtils

@KeepName
object InMemoryDynamicModules : DynamicModuleCallback {
    override val modules: MutableSet<DynamicModuleCatalog> = linkedSetOf()

    override fun findModuleByName(name: String): LoginUtils {
        return modules.firstOrNull { it.name == name }?. let{
            Success(it)
        } ?: run {
            // Even the name lookup reports the registered deep links, joined with ", ", not the
            // module names.
            Failure(UnknownModuleException(modules.joinToString(", ") { it.deepLink }))

        }
    }

    fun findModuleByStaticLink(staticLink: String): LoginUtils {
        return modules.firstOrNull { it.deepLink == staticLink }?.let {
            Success(it)
        } ?: run {
            Failure(UnknownModuleException(modules.joinToString(", ") { it.deepLink }))
        }
    }
}
