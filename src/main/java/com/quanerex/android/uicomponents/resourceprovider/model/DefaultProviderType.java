/*
 * Single shared provider type that ResourceProvider.build assigns as the default.
 */
package com.quanerex.android.uicomponents.resourceprovider.model;

public final class DefaultProviderType extends ProviderTypeBase {

    public static final DefaultProviderType INSTANCE = new DefaultProviderType();
}
