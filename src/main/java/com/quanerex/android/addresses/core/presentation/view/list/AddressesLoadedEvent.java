/*
 * Event carrying how many addresses finished loading, compared and hashed by that count alone.
 */
package com.quanerex.android.addresses.core.presentation.view.list;

/**
 * Signals that the addresses list has finished loading.
 *
 * @param addressesCount Number of loaded addresses.
 */
public final class AddressesLoadedEvent extends AddressesListView.Event {
    public final int addressesCount;

    public AddressesLoadedEvent(int i) {
        this.addressesCount = i;
    }

    @Override
    public String toString() {
        // Prints under the name OnLoaded, e.g. a count of 3 gives OnLoaded(addressesCount=3).
        return "OnLoaded(addressesCount=" + addressesCount + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressesLoadedEvent)) {
            return false;
        }
        AddressesLoadedEvent other = (AddressesLoadedEvent) o;
        return addressesCount == other.addressesCount;
    }

    @Override
    public final int hashCode() {
        // The count itself is the hash, so equal events always share a hash code.
        return addressesCount;
    }
}
