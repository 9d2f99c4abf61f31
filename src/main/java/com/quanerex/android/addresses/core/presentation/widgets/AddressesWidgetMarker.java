package com.quanerex.android.addresses.core.presentation.widgets;

/**
 * Marker interface for Addresses widgets.
 */
public interface AddressesWidgetMarker {
}
