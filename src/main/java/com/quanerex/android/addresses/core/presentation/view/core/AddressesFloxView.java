package com.quanerex.android.addresses.core.presentation.view.core;

/**
 * Holds the types a Flox flow uses to talk to its view.
 */
public interface AddressesFloxView {

    /**
     * Event communicated from a Flox flow to the view.
     */
    abstract class Event {
    }
}
