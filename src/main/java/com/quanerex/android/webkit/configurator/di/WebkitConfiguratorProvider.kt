/*
 * Builds a new MLWebKitConfiguratorV1 backed by a fresh InternalDeeplinksManager on every call, so
 * the returned configurators never share instances.
 */
package com.quanerex.android.webkit.configurator.di

import android.content.Context
import com.quanerex.android.mlwebkit.internaldeeplinks.manager.InternalDeeplinksManager
import com.quanerex.android.webkit.configurator.v1.MLWebKitConfiguratorV1

internal object WebkitConfiguratorProvider {
    fun getConfiguratorV1(context: Context): MLWebKitConfiguratorV1 {
        return MLWebKitConfiguratorV1(InternalDeeplinksManager(context))
    }
}
