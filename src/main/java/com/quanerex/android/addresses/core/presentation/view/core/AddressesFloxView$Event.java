package com.quanerex.android.addresses.core.presentation.view.core;

/**
 * Event communicated from a Flox flow to the view.
 */
public abstract class AddressesFloxView$Event {
}
