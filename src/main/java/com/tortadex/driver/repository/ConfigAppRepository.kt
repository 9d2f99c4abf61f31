package com.tortadex.driver.repository

import com.tortadex.android.charlie_toolkit.model.AccessDenied
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import kotlin.jvm.internal.toErrorModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Composes an external source (appConfig fetcher) and a KeyValueStorage.
 */
class ConfigAppRepository(
    val storage: KeyValueStorage,
    val configFetcher: suspend (String?) -> Any?,
) {

    /**
     * Always returns a SuccessResult or an ErrorResult. Anything the fetcher throws is caught
     * here, except cancellation, which is rethrown.
     */
    suspend fun getConfig(configKey: String?): Any {
        return try {
            // A null fetcher result is wrapped as is.
            SuccessResult(configFetcher(configKey))
        } catch (e: RequestException) {
            // 401 means the request was not authorized
            if (e.response?.code == 401) {
                // Only a 401 yields AccessDenied. A missing response or any other code gives the
                // generic error.
                ErrorResult(AccessDenied(e))
            } else {
                ErrorResult(e.toErrorModel())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e.toErrorModel())
        }
    }

}
