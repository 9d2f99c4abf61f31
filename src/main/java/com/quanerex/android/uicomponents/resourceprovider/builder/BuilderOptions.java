/*
 * Empty marker interface for resource provider builder options; it declares no methods.
 */
package com.quanerex.android.uicomponents.resourceprovider.builder;

public interface BuilderOptions {
}
