package com.quanerex.android.uicomponents.resourceprovider.builder;

/**
 * The first step of a resource request: the source to load, then build() to choose providers.
 */
public interface ProviderBuilder {

    ProviderBuilder setSource(String source);

    ProviderTypesBuilder build();
}
