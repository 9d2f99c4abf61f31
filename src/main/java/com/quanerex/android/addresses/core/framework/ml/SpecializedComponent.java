package com.quanerex.android.addresses.core.framework.ml;

/**
 * Marker interface for specialized components.
 */
public interface SpecializedComponent {
}
