/*
 * Holds the state of a fluent lookup chain. with(context) creates the instance and setSource
 * stores the name. build fixes the type and passes this same instance to ProviderTypesBuilder,
 * whose withProviderTypes fills providerTypes. getSuspending then reads all of these values. type
 * and providerTypes are lateinit, so reading them before build and withProviderTypes throws
 * UninitializedPropertyAccessException.
 */
package com.quanerex.android.uicomponents.resourceprovider

import android.content.Context
import com.quanerex.android.uicomponents.resourceprovider.builder.ContextBuilder
import com.quanerex.android.uicomponents.resourceprovider.builder.ProviderBuilder
import com.quanerex.android.uicomponents.resourceprovider.builder.ProviderTypesBuilder
import com.quanerex.android.uicomponents.resourceprovider.model.DefaultProviderType
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType

class ResourceProvider(val context: Context) : ProviderBuilder {
    var source: String? = null
        /**
         * Renaming the setter avoids a JVM signature clash with the setSource(String?) override
         * below.
         */
        @JvmName("setSourceValue") set
    lateinit var type: DefaultProviderType
    lateinit var providerTypes: List<ProviderType>

    /**
     * A null source is accepted here but is rejected later by the factory.
     */
    override fun setSource(source: String?): ProviderBuilder {
        this.source = source
        return this
    }

    /**
     * Always resets type to the shared default before handing off to the next builder step. source
     * is left as it is.
     */
    override fun build(): ProviderTypesBuilder {
        this.type = DefaultProviderType.INSTANCE
        return ProviderTypesBuilder(this)
    }

    /**
     * Lets callers start the chain as ResourceProvider.with(context).
     */
    companion object : ContextBuilder {
        override fun with(context: Context) : ProviderBuilder {
            return ResourceProvider(context)
        }
    }
}
