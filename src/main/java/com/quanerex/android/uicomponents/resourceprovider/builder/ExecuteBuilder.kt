/*
 * Suspends until the strategy factory answers, then resumes with the drawable or throws the
 * reported error.
 */
package com.quanerex.android.uicomponents.resourceprovider.builder

import android.graphics.drawable.Drawable
import com.quanerex.android.uicomponents.resourceprovider.provider.ResourceProviderStrategyFactory
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun BuilderOptions.getSuspending() : Drawable {
    return suspendCoroutine { continuation ->
       val resourceProvider = (this as ProviderTypesBuilder).resourceProvider
        resourceProvider.run {
            // The factory may call fallback before get returns, such as for an empty name;
            // suspendCoroutine still resumes correctly then. A non-Drawable result would throw
            // inside block.
            ResourceProviderStrategyFactory.get(
                context = this.context,
                resourceName = this.source,
                resourceType = this.type,
                providerTypes = this.providerTypes,
                block = {result -> continuation.resumeWith(Result.success(result as Drawable))},
                fallback = {e : Throwable? ->
                    continuation.resumeWithException(e ?: ExecuteBuilderException("Unexpected error from ResourcesProvider"))
                }
            )
        }
    }
}
