/*
 * Invoking it suspends on dataSource.api.getApplicationConfiguration, passing the nullable siteId
 * given at construction and the data source's environment.
 */
package com.tortadex.driver.datasource.configuration

import com.tortadex.driver.mvvm.model.update.ApplicationConfiguration

class GetAppConfigurationBlock(
    private val dataSource: ApplicationConfigurationDataSource,
    private val siteId: String?
) {
    suspend operator fun invoke(): ApplicationConfiguration =
        dataSource.api.getApplicationConfiguration(
            siteId,
            dataSource.environment
        )
}
