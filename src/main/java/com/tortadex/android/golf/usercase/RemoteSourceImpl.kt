/*
 * Holds the API and module version that `RequestOutUseCase` reads for every request.
 */
package com.tortadex.android.golf.usercase

internal class RemoteSourceImpl(
        val api: RequestOutApi,
        val moduleVersion: String
) : UseCaseListener
