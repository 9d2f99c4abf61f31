package com.quanerex.android.uicomponents.resourceprovider.provider

import android.content.Context
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderTypeBase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Passes on, for each provider collected, the resource it loads for the key (on the provider's
 * dispatcher); providers that find nothing pass nothing on.
 */
class MappedResourceFlow(
    private val downstream: FlowCollector<Any?>,
    private val context: Context,
    private val key: String,
    private val type: ProviderTypeBase
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val provider = value as DrawableProvider
        val resource = withContext(provider.scope) { provider.loadDrawable(context, key) }
        if (resource != null) downstream.emit(resource)
    }
}
