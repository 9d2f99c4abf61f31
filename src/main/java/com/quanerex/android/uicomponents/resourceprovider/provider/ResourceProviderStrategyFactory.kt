/*
 * Resolves a named resource by trying the chosen strategies one after another. Each strategy runs
 * on its own scope, and the first non-null drawable goes to block. When no strategy finds
 * anything, fallback gets a NotFoundException. The work runs in a coroutine on the main
 * dispatcher, so block and fallback are called there and get returns before the result is known.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider

import android.content.Context
import android.content.res.Resources
import com.quanerex.android.uicomponents.resourceprovider.model.DefaultProviderType
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderTypeBase
import com.quanerex.android.uicomponents.resourceprovider.provider.andes.AndesProviderStrategy
import com.quanerex.android.uicomponents.resourceprovider.provider.local.LocalProviderStrategy
import com.quanerex.android.uicomponents.resourceprovider.provider.remote.RemoteProviderStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ResourceProviderStrategyFactory {
    /**
     * One scope is shared by every call to get.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    fun get(
        context: Context,
        resourceName: String?,
        resourceType: ProviderTypeBase,
        providerTypes: List<ProviderType>,
        block: (Any) -> Unit,
        fallback: (throwable: Throwable?) -> Unit
    ) {
        // A null or empty name fails at once, on the caller's thread, without launching anything.
        if(resourceName.isNullOrEmpty()) fallback(Resources.NotFoundException("Resource name can't be empty or null"))
        else{

            // New strategy instances are made on each call, in providerTypes order; a repeated
            // type is tried twice.
            val providers = providerTypes.map {
                when(it){
                    ProviderType.LOCAL -> LocalProviderStrategy()
                    ProviderType.ANDES -> AndesProviderStrategy()
                    ProviderType.REMOTE -> RemoteProviderStrategy()
                }
            }

            scope.launch {
                try {
                    // the first provider that resolves the resource wins
                    block(
                        providers.asFlow()
                            .mapNotNull { provider ->
                                withContext(provider.scope) {
                                    when (resourceType) {
                                        is DefaultProviderType -> {
                                            // A null here makes mapNotNull move on to the next
                                            // provider. The flow is sequential and first() stops
                                            // it at the first hit. For example, with LOCAL then
                                            // REMOTE, if LOCAL returns a drawable, REMOTE's
                                            // loadDrawable is never called.
                                            provider.loadDrawable(context, resourceName)
                                        }
                                    }
                                }
                            }
                            .first()
                    )
                } catch (ex: NoSuchElementException) {
                    // first() throws this when every provider returned null or the list was empty.
                    // Other exceptions are not caught here.
                    fallback(Resources.NotFoundException())
                }
            }
        }

    }

}
