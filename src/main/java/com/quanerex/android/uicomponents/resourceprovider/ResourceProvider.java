/*
 * Starting point of a resource request built around an Android context. build() sets the provider
 * type to the shared DefaultProviderType instance and passes this object to a ProviderTypesBuilder
 * for the next step. source and resources are public fields that this class leaves unset.
 */
package com.quanerex.android.uicomponents.resourceprovider;

import android.content.Context;

import com.quanerex.android.uicomponents.resourceprovider.builder.ProviderBuilder;
import com.quanerex.android.uicomponents.resourceprovider.builder.ProviderTypesBuilder;
import com.quanerex.android.uicomponents.resourceprovider.model.DefaultProviderType;

import java.util.List;

public final class ResourceProvider implements ProviderBuilder {

    public static final ResourceProvider$Companion companion = new ResourceProvider$Companion();

    public final Context context;
    public String source;
    public DefaultProviderType type;
    public List resources;

    public ResourceProvider(Context context) {
        this.context = context;
    }

    public final ProviderTypesBuilder build() {
        this.type = DefaultProviderType.INSTANCE;
        return new ProviderTypesBuilder(this);
    }
}
