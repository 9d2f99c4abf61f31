/*
 * Second builder step: records which provider types to try and in what order.
 */
package com.quanerex.android.uicomponents.resourceprovider.builder

import com.quanerex.android.uicomponents.resourceprovider.ResourceProvider
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType

class ProviderTypesBuilder(val resourceProvider: ResourceProvider) : BuilderOptions {
    /**
     * Argument order becomes try order; calling with no types leaves the list empty, which ends in
     * a not-found failure.
     */
    fun withProviderTypes(vararg type: ProviderType) : BuilderOptions {
        resourceProvider.providerTypes = type.toList()
        return this
    }
}
