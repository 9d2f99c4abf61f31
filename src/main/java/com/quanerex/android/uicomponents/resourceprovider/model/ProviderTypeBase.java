/*
 * Sealed root of provider types; DefaultProviderType is its only permitted subclass.
 */
package com.quanerex.android.uicomponents.resourceprovider.model;

public abstract sealed class ProviderTypeBase permits DefaultProviderType {
}
