/*
 * Configurable step with priority 5 that prepares the web view stack. It installs the deeplink
 * validator, builds the V1 configurator, bootstraps local storage for the deeplink and
 * default-query-params catalogs, and starts the configurator's init on the Dispatcher. It then
 * sets the page startup options. The configurator field must be assigned before the Dispatcher
 * block runs, because that block reads it.
 */
package com.quanerex.android.webkit.configurator

import android.content.Context
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorageFactory
import com.quanerex.android.local.storage.provider.LocalStorageBootstrap
import com.quanerex.android.mlwebkit.configurator.WebKitPageStartup
import com.quanerex.android.mlwebkit.internaldeeplinks.storage.DeeplinksStorage
import com.quanerex.android.mlwebkit.internaldeeplinks.storage.WebkitStorageCatalog
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.DefaultQueryParamsStorageKeys
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager
import com.quanerex.android.webkit.configurator.di.WebkitConfiguratorProvider
import com.quanerex.android.webkit.configurator.v1.DeeplinksValidatorV1
import com.quanerex.android.webkit.configurator.v1.MLWebKitConfiguratorV1
import com.tortadex.driver.R

internal class WebKitConfigurator(
    val nativeActions: List<PageNativeAction<*>> = listOf()
) : Configurable {

    override fun getPriority(): Int = 5

    override fun configure(context: Context) {
        val configurator = WebkitConfiguratorProvider.getConfiguratorV1(context)
        WebViewConfigManager.provider = DeeplinksValidatorV1()
        // This lateinit field must be set before the Dispatcher task below; reading it earlier
        // throws UninitializedPropertyAccessException.
        this.configurator = configurator
        // Each catalog names a storage namespace together with its config, platform id and scope
        // keys. The trailing lambda returns the result of c.Y().
        LocalStorageBootstrap.initialize(context, listOf(
            WebkitStorageCatalog(DeeplinksStorage.webkitAndroidCatalog, DeeplinksStorage.deeplinksConfigKey, DeeplinksStorage.platformIdKey, DeeplinksStorage.internalDeeplinksScopeKey),
            WebkitStorageCatalog(DefaultQueryParamsStorageKeys.storageNamespace, DefaultQueryParamsStorageKeys.internalDeeplinksKey,
                DefaultQueryParamsStorageKeys.platformIdKey, DefaultQueryParamsStorageKeys.internalDeeplinksScopeKey)
        ), DefaultKvsStorageFactory(context), DefaultFileStorageFactory(context)) { com.facebook.imagepipeline.nativecode.c.Y() }
        Dispatcher.execute { this.configurator.init() }
        // The startup values are fixed for the "ML" platform. The allowed domains come from a
        // string-array resource, and nativeActions defaults to an empty list.
        WebKitPageStartup.startConfiguration(context) {
            appScheme = "meli"
            platformId = "ML"
            appName = "ExampleMarket"
            externalSafeSchemes = listOf("mercadopago")
            allowedDomains =
                context.resources.getStringArray(R.array.webkit_configurator_allowed_domains)
                    .toList()
            nativeActionList = nativeActions
        }
    }

    lateinit var configurator: MLWebKitConfiguratorV1
}
