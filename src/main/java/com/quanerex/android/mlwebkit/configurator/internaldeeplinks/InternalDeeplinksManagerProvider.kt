/*
 * Builds a new internal deeplinks manager from the given context on every call; nothing is cached
 * here.
 */
package com.quanerex.android.mlwebkit.configurator.internaldeeplinks

import android.content.Context
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.InternalDeeplinksManager

internal object InternalDeeplinksManagerProvider {

    fun getInternalDeeplinksManager(context: Context): InternalDeeplinksManager {
        return InternalDeeplinksManager(context)
    }
}
