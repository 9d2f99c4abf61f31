/*
 * Builds the configuration dependencies for the Application: a REST client for the shipping
 * configuration API, a private "flex" preferences store, and a repository over that store. The
 * repository receives a lambda that, given a site id, runs GetAppConfigurationBlock against a data
 * source scoped by NetworkEndpointUtils, so the fetch happens only when the repository invokes it.
 */
package com.tortadex.driver.di

import android.app.Application
import android.content.Context
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.driver.api.ShippingConfigurationApi
import com.tortadex.driver.datasource.configuration.ApplicationConfigurationDataSource
import com.tortadex.driver.repository.ConfigAppRepository
import com.tortadex.driver.datasource.configuration.GetAppConfigurationBlock
import com.quanerex.android.restclient.RestClient
import com.tortadex.driver.util.NetworkEndpointUtils

class DependenciesContainer(application: Application) {
    val configApi: ShippingConfigurationApi = RestClient.newBuilder("https://api.marketplace.example/")
        .create(ShippingConfigurationApi::class.java)
    val configRepository: ConfigAppRepository

    init {
        val sharedPreferencesStorage = SharedPreferencesStorage(
            application.getSharedPreferences(
                "flex", Context.MODE_PRIVATE
            )
        )

        val scope: String = NetworkEndpointUtils.getEndpointScope(application)
        val configDataSource = ApplicationConfigurationDataSource(configApi, scope)
        configRepository = ConfigAppRepository(sharedPreferencesStorage) { siteId -> GetAppConfigurationBlock(configDataSource, siteId)() }
    }
}
