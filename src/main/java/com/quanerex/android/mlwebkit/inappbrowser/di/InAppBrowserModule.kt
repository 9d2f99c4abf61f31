/*
 * Registers the factories that wire up the in-app browser in a DependencyModule. Each factory
 * receives the locator and pulls its own dependencies from it. Building a ChromeCustomTabCreator
 * therefore resolves the config resolver and the tracker, and the tracker in turn resolves
 * MelidataCore. Every type those factories request, except Uri and Context, is registered in this
 * same module.
 */
package com.quanerex.android.mlwebkit.inappbrowser.di

import android.content.Context
import android.net.Uri
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.mlwebkit.inappbrowser.cct.ChromeCustomTabCreator
import com.quanerex.android.mlwebkit.inappbrowser.config.InAppBrowserConfigResolver
import com.quanerex.android.mlwebkit.inappbrowser.tracking.InAppBrowserTracker
import com.quanerex.android.mlwebkit.utils.di.DependencyModule
import com.quanerex.android.mlwebkit.utils.di.ServiceLocator

val inAppBrowserModule: DependencyModule = DependencyModule {
    // Uri is optional here through getOrNull, so the resolver may receive null; Context is
    // requested through resolve.
    addFactory(InAppBrowserConfigResolver::class.java) { serviceLocator ->
        InAppBrowserConfigResolver(
            serviceLocator.getOrNull(Uri::class.java),
            serviceLocator.resolve(Context::class.java)
        )
    }
    // This factory always returns the shared MelidataCore.INSTANCE.
    addFactory(MelidataCore::class.java) { MelidataCore.INSTANCE }
    // The cast assumes the locator passed in is a ServiceLocator. Any other type throws
    // ClassCastException.
    addFactory(InAppBrowserTracker::class.java) {
        // The tracker gets whatever the MelidataCore factory above returns.
        InAppBrowserTracker(it.resolve(MelidataCore::class.java))
    }
    addFactory(ChromeCustomTabCreator::class.java) { serviceLocator ->
        ChromeCustomTabCreator(
            config = serviceLocator.resolve(InAppBrowserConfigResolver::class.java),
            tracker = serviceLocator.resolve(InAppBrowserTracker::class.java)
        )
    }
}
